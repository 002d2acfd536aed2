/*
 * Tracks one playing slot: which NaturalMusic it holds, its position, when it started, whether it
 * is playing and its mixer volume. Switching it to playing can also record in preferences that
 * music started while the sleep state flag was set.
 */
package com.brararen.idream.ui.helpsleep.entity;

import com.brararen.idream.data.db.model.NaturalMusic;
import com.brararen.idream.data.network.model.BaseEntity;
import com.brararen.idream.utils.PrefsUtils;

public class MusicRecorder extends BaseEntity {
    private NaturalMusic naturalMusic;
    private int position;
    private long playTime;
    private boolean isPlaying;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public NaturalMusic getNaturalMusic() {
        return naturalMusic;
    }

    public void setNaturalMusic(NaturalMusic naturalMusic) {
        this.naturalMusic = naturalMusic;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
        // Only a switch to playing while the "sleepState" preference equals 1 sets the flag.
        // Stopping never clears it here, so once true it stays true until other code resets it.
        if (isPlaying) {
            if (PrefsUtils.getInt("sleepState", 0) == 1) {
                PrefsUtils.saveBoolean("IS_PLAYMUSIC_ONSLEEP", true);
            }
        }
        getNaturalMusic();
    }

    public void init(NaturalMusic naturalMusic) {
        setNaturalMusic(naturalMusic);
        // The start time is wall-clock milliseconds taken at init, so init belongs at the moment
        // the slot begins playing.
        setPlayTime(System.currentTimeMillis());
    }

    /** The slot's mixer volume (0..1), restored when the slot plays again. */
    private float volume = 0.5f;

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
