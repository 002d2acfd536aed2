package com.brararen.idream.ui.iminfo.util;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one voice message at a time. play() drops any clip still loaded; the completion listener
 * hears the clip's end.
 */
public class VoicePlayer {

    private static MediaPlayer mediaPlayer;

    public static void play(String path, MediaPlayer.OnCompletionListener listener) {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(listener);
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
            release();
        }
    }

    public static boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /** Stops the clip but keeps it loaded; release() frees it. */
    public static void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
