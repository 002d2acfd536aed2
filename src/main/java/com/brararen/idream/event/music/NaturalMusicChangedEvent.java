package com.brararen.idream.event.music;

import org.greenrobot.eventbus.EventBus;

/** EventBus event: a natural sound took a slot of the mixer, so the sound lists redraw. */
public class NaturalMusicChangedEvent {

    public void post() {
        EventBus.getDefault().post(this);
    }
}
