// Stands in for the GIF view library's GifDrawable: shows the first frame and reads the frame delays from the GIF bytes.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends BitmapDrawable {
    private final int duration;

    private GifDrawable(Resources res, byte[] gif) {
        super(res, BitmapFactory.decodeByteArray(gif, 0, gif.length));
        duration = readDuration(gif);
    }

    /** Null when the resource cannot be read. */
    public static GifDrawable createFromResource(Resources res, int id) {
        try (InputStream in = res.openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return new GifDrawable(res, out.toByteArray());
        } catch (IOException e) {
            return null;
        }
    }

    /** Sum of the frame delays in milliseconds. */
    public int getDuration() {
        return duration;
    }

    private static int readDuration(byte[] b) {
        int total = 0;
        int p = 13; // header (6) + logical screen descriptor (7)
        if (b.length < p) {
            return 0;
        }
        if ((b[10] & 0x80) != 0) {
            p += 3 << ((b[10] & 7) + 1); // global colour table
        }
        while (p < b.length) {
            int block = b[p] & 0xff;
            if (block == 0x21 && p + 1 < b.length) { // extension
                if ((b[p + 1] & 0xff) == 0xf9 && p + 5 < b.length) { // graphic control extension
                    total += ((b[p + 4] & 0xff) | (b[p + 5] & 0xff) << 8) * 10;
                }
                p = skipSubBlocks(b, p + 2);
            } else if (block == 0x2c && p + 9 < b.length) { // image descriptor
                int flags = b[p + 9] & 0xff;
                p += 10;
                if ((flags & 0x80) != 0) {
                    p += 3 << ((flags & 7) + 1); // local colour table
                }
                p = skipSubBlocks(b, p + 1); // after the LZW code size
            } else {
                break; // trailer (0x3b) or damaged data
            }
        }
        return total;
    }

    private static int skipSubBlocks(byte[] b, int p) {
        while (p < b.length && b[p] != 0) {
            p += (b[p] & 0xff) + 1;
        }
        return p + 1;
    }
}
