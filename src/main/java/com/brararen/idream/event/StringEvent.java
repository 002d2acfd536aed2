package com.brararen.idream.event;

import org.greenrobot.eventbus.EventBus;

/** EventBus event: the id of an album that was bought, posted to the open music pages. */
public class StringEvent {
    private String payload;

    public StringEvent setPayload(String payload) {
        this.payload = payload;
        return this;
    }

    public String getPayload() {
        return payload;
    }

    public void post() {
        EventBus.getDefault().post(this);
    }

    // members for the screen users
    /** A number that goes with the payload (the track page: 1 favourite, 0 not). */
    private int state;

    public StringEvent setState(int state) {
        this.state = state;
        return this;
    }

    public int getState() {
        return state;
    }
}
