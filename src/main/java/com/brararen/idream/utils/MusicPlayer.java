package com.brararen.idream.utils;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Surface;

/**
 * The one player of the community's dream-talk audio and video. It plays a url (on a Surface for
 * video), keeps the list position of the item playing (state, -1 when none) and a tag of whose
 * audio it is (source path), and reports prepared, completion and error to the listeners set.
 */
public class MusicPlayer {

    public interface PreparedListener {
        void onPrepared2();
    }

    public interface CompletionListener {
        void onCompletion3();
    }

    public interface ErrorListener {
        void onError2();
    }

    private static MusicPlayer instance;

    private MediaPlayer mediaPlayer;
    private String currentUrl;
    private int state = -1;
    private String sourcePath;
    private boolean prepared;
    private PreparedListener preparedListener;
    private CompletionListener completionListener;
    private ErrorListener errorListener;

    public static synchronized MusicPlayer getInstance() {
        if (instance == null) {
            instance = new MusicPlayer();
        }
        return instance;
    }

    /** Plays url (the last url when empty), drawing video on surface when one is given. */
    public void play(String url, Surface surface) {
        if (!TextUtils.isEmpty(url)) {
            currentUrl = url;
        }
        release();
        if (TextUtils.isEmpty(currentUrl)) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                mp.start();
                if (preparedListener != null) {
                    preparedListener.onPrepared2();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (completionListener != null) {
                    completionListener.onCompletion3();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                prepared = false;
                if (errorListener != null) {
                    errorListener.onError2();
                }
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(currentUrl);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            prepared = false;
            if (errorListener != null) {
                errorListener.onError2();
            }
        }
    }

    /** Pauses the track playing. */
    public void pause4() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /** Continues a paused track. */
    public void resume() {
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    /** Starts the current track again from its beginning. */
    public void replay() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        } else {
            play(currentUrl, null);
        }
    }

    public void release() {
        prepared = false;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** Length of the current track in ms, 0 before it is prepared. */
    public int getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    /** Played part of the current track, 0 to 1. */
    public float getProgress() {
        int duration = getDuration();
        return duration > 0 ? (float) mediaPlayer.getCurrentPosition() / duration : 0f;
    }

    /** List position of the item playing, -1 when none. */
    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setPreparedListener(PreparedListener listener) {
        preparedListener = listener;
    }

    public void setCompletionListener(CompletionListener listener) {
        completionListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }
}
