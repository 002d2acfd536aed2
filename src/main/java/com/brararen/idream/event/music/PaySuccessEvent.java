package com.brararen.idream.event.music;

import org.greenrobot.eventbus.EventBus;

/** EventBus event: a purchase ended with result ("SUCCESS") for the item unique. */
public class PaySuccessEvent {

    private String result;
    private String unique;

    public String getResult() {
        return result;
    }

    public String getUnique() {
        return unique;
    }

    public void post(String result, String unique) {
        this.result = result;
        this.unique = unique;
        EventBus.getDefault().post(this);
    }
}
