package com.brararen.idream.event.music;

import org.greenrobot.eventbus.EventBus;

/** EventBus event: the song list or the play mode changed, so the player bar redraws both. */
public class MusicListChangedEvent {

    public void post() {
        EventBus.getDefault().post(this);
    }
}
