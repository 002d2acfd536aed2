package com.brararen.idream.event;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus event of the app's state: its type ("BACK_OR_FOREGROUND_TYPE") and the state within it
 * ("DidBecomeActive", "WillResignActive"); the poster fills both and posts itself.
 */
public class AppStateEvent {
    private String state;
    private String type;

    public void post(String state, String type) {
        this.state = state;
        this.type = type;
        EventBus.getDefault().post(this);
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }
}
