/*
 * Owns at most one MediaPlayer at a time. play either resumes the prepared player for the same
 * URL, or releases the current player and prepares a new one asynchronously, starting it once
 * preparation finishes. prepared and currentUrl describe the live player and are reset by stop,
 * which the failure and completion paths both call. Only getInstance is synchronized.
 */
package com.zs.xgq.utils;

import android.media.MediaPlayer;

/**
 * 全局唯一的音频播放器，同一时间只播放一个音频
 */
public class PlayAudioManager {

    public interface PlayingCompleteCallback {
        void onCompletion(MediaPlayer mediaPlayer);
    }

    private static PlayAudioManager instance;
    private MediaPlayer mediaPlayer;
    private String currentUrl;
    private boolean prepared;

    public static synchronized PlayAudioManager getInstance() {
        if (instance == null) {
            instance = new PlayAudioManager();
        }
        return instance;
    }

    public void play(String url) {
        play(url, null);
    }

    /**
     * 暂停中的同一音频继续播放，否则从头播放新的音频
     */
    public void play(String url, final PlayingCompleteCallback callback) {
        // Resuming needs prepared, so a second play of the same URL while it is still preparing
        // releases that player and starts over.
        if (mediaPlayer != null && prepared && url.equals(currentUrl)) {
            mediaPlayer.start();
            return;
        }
        // Releasing first guarantees two players never exist at once.
        stop();
        mediaPlayer = new MediaPlayer();
        currentUrl = url;
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The only place prepared becomes true; isPlaying and pause rely on it.
                    prepared = true;
                    mp.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (callback != null) {
                        callback.onCompletion(mp);
                    }
                    // The callback runs before stop, so it still gets a live player; afterwards a
                    // play of the same URL starts from the beginning.
                    stop();
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stop();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public void pause() {
        if (isPlaying()) {
            // Pausing keeps prepared and currentUrl, which is what lets play with the same URL
            // resume instead of restarting.
            mediaPlayer.pause();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentUrl = null;
        prepared = false;
    }
}
