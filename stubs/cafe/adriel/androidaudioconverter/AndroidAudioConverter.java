// Stands in for the audio converter library (a codec): copies the input's bytes to a file with the format's extension beside it.
package cafe.adriel.androidaudioconverter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class AndroidAudioConverter {
    private File file;
    private AudioFormat format;
    private IConvertCallback callback;

    public static AndroidAudioConverter with(Context context) {
        // The context is ignored here, while the library keeps it to run FFmpeg.
        return new AndroidAudioConverter();
    }

    public AndroidAudioConverter setFile(File file) {
        this.file = file;
        return this;
    }

    public AndroidAudioConverter setFormat(AudioFormat format) {
        this.format = format;
        return this;
    }

    public AndroidAudioConverter setCallback(IConvertCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Works on its own thread; the callback runs on the main thread. */
    public void convert() {
        final File in = file;
        final IConvertCallback cb = callback;
        String name = in.getName();
        int dot = name.lastIndexOf('.');
        final File out = new File(in.getParentFile(), (dot > 0 ? name.substring(0, dot) : name)
                + "." + format.name().toLowerCase(Locale.ROOT));
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Nothing is re-encoded: the output gets the new extension but keeps the
                    // input's bytes. The library instead converts with FFmpeg, and first reports a
                    // failure if FFmpeg is not loaded.
                    copy(in, out);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onSuccess(out);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
        }
    }
}
