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
}
