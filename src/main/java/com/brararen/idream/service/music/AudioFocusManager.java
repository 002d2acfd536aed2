package com.brararen.idream.service.music;

import android.content.Context;
import android.media.AudioManager;

import com.brararen.idream.SnailSleepApplication;

/**
 * The song service's audio focus (MusicPlayService): asked for when a track plays, given back when
 * it pauses or stops. When another app takes the focus for good, the song pauses.
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

    private final AudioManager audioManager;

    public AudioFocusManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /** Whether the focus was granted. */
    public boolean requestFocus() {
        return audioManager != null && audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS && SnailSleepApplication.getMusicPlayer() != null) {
            SnailSleepApplication.getMusicPlayer().pause();
        }
    }
}
