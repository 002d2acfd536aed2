package com.brararen.idream.event.music;

import org.greenrobot.eventbus.EventBus;

/** EventBus event: the search list reached its end and asks its page for the next results. */
public class MusicLoadMoreEvent {

    public void post() {
        EventBus.getDefault().post(this);
    }
}
