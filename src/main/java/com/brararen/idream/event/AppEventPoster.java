package com.brararen.idream.event;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus event of the app's named operations ("FINISH", "PAY", "VIP_BUY_SUCCESS_REFRESH" ...),
 * posted mostly by the web pages' JS bridge. The poster fills operation and, where given, a flag
 * and a JSON text, then posts itself.
 */
public class AppEventPoster {
    public String operation;
    public boolean flag;
    public String data;

    public void postEvent(String operation) {
        this.operation = operation;
        EventBus.getDefault().post(this);
    }

    public void postEventWithFlag(String operation, boolean flag) {
        this.flag = flag;
        postEvent(operation);
    }

    public void postEventWithData(String operation, String data) {
        this.data = data;
        postEvent(operation);
    }

    public void postEventWithFlagAndData(String operation, boolean flag, String data) {
        this.flag = flag;
        this.data = data;
        postEvent(operation);
    }
}
