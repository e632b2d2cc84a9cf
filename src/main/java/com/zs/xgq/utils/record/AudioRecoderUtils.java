/*
 * Drives one MediaRecorder per recording: startRecord builds the file path and recorder and starts
 * a main-thread poller, stopRecord or cancel ends the recording, and release stops the poller and
 * frees the recorder. filePath also records the outcome: null before any start, an empty string
 * after a failed start or stop, and otherwise the cache file path.
 */
package com.zs.xgq.utils.record;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.zs.xgq.GApp;

import java.io.File;

/**
 * 录制 .amr 语音，录制中每100毫秒在主线程回调音量(分贝)与已录时长(毫秒)
 */
public class AudioRecoderUtils {

    public interface OnAudioStatusUpdateListener {
        void onUpdate(double db, long time);

        void onStop(String filePath);
    }

    /**
     * Poll interval in milliseconds between onUpdate calls.
     */
    private static final int SPACE = 100;
    private MediaRecorder mediaRecorder;
    private String filePath;
    private long startTime;
    private OnAudioStatusUpdateListener listener;
    /**
     * Bound to the main looper, so onUpdate always runs on the UI thread whichever thread called
     * startRecord.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable updateStatus = new Runnable() {
        @Override
        public void run() {
            // Guards a tick that runs after release has nulled the recorder.
            if (mediaRecorder == null) {
                return;
            }
            int amplitude = mediaRecorder.getMaxAmplitude();
            // Decibels relative to amplitude 1: an amplitude of 1000 gives 20 × 3 = 60. Amplitudes
            // of 0 and 1 give 0, which avoids log10(0). getMaxAmplitude returns the peak since the
            // previous call, so each value covers one interval.
            double db = amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
            if (listener != null) {
                listener.onUpdate(db, System.currentTimeMillis() - startTime);
            }
            handler.postDelayed(this, SPACE);
        }
    };

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener listener) {
        this.listener = listener;
    }

    public void startRecord() {
        filePath = new File(GApp.getInstance().getCacheDir(), TimeUtils.getCurrentTime() + ".amr").getAbsolutePath();
        mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            // Set after start succeeds, so the reported elapsed time excludes setup.
            startTime = System.currentTimeMillis();
            handler.post(updateStatus);
        } catch (Exception e) {
            e.printStackTrace();
            // Releasing before deleting frees the file handle. The empty filePath then makes a
            // later stopRecord report "" to onStop.
            release();
            new File(filePath).delete();
            filePath = "";
        }
    }

    /**
     * 停止录音并回调文件路径；录音失败时路径为空串，未开始录音时不回调
     */
    public void stopRecord() {
        // filePath is null only before the first startRecord. It is never reset after a stop, so
        // calling stopRecord again calls onStop again with the same value.
        if (filePath == null) {
            return;
        }
        if (mediaRecorder != null) {
            try {
                // MediaRecorder.stop throws RuntimeException when no valid audio was captured, for
                // example when it is stopped right after start; the unusable file is then deleted
                // and "" reported.
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                new File(filePath).delete();
                filePath = "";
            }
            release();
        }
        if (listener != null) {
            listener.onStop(filePath);
        }
    }

    /**
     * 取消正在进行的录音并删除文件
     */
    public void cancel() {
        // No recorder means no recording is in progress: it was never started, was already stopped
        // or cancelled, or failed to start.
        if (mediaRecorder == null) {
            return;
        }
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        release();
        // Unlike stopRecord, cancelling never calls onStop.
        new File(filePath).delete();
    }

    private void release() {
        // Removing the poller first stops further onUpdate calls before the recorder goes away.
        handler.removeCallbacks(updateStatus);
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }
}
