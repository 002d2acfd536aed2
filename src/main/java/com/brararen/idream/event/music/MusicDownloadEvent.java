package com.brararen.idream.event.music;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus event: the natural sound musicId was picked from a list; the player bar downloads it
 * if needed and toggles it in the mixer.
 */
public class MusicDownloadEvent {

    private String musicId;
    /** The song player (true) or the natural-sound player (false) played before the pick. */
    private boolean musicMode;

    public MusicDownloadEvent(String musicId) {
        this.musicId = musicId;
    }

    public String getMusicId() {
        return musicId;
    }

    public boolean isMusicMode() {
        return musicMode;
    }

    public void post() {
        EventBus.getDefault().post(this);
    }
}
