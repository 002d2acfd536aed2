/*
 * Holds one splash-screen configuration response: a message and status, timing values, on/off
 * flags, a list of third-party channels, and a payload of a type T chosen by the caller. Every
 * field is private and is reached only through plain getters and setters, with no validation,
 * copying or derived values.
 */
package com.brararen.idream.data.network.model.advertisement;

import java.util.List;

public class SplashResultBean<T> {
    private String message;
    /**
     * delayTime and timeout are floats while sleepTime is an int; the class does no unit
     * conversion between them.
     */
    private float delayTime;
    private float timeout;
    private boolean sleepShow;
    private boolean sspSwitch;
    private boolean gdtSwitch;
    /**
     * Stored by reference as set and null until set, so readers must check it before iterating.
     */
    private List<ThirdSplashChannel> channelList;
    private int sleepTime;
    /**
     * The payload behind getResult and setResult; T is unbounded, so no type check happens here.
     */
    private T screenList;
    private int status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public float getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(float delayTime) {
        this.delayTime = delayTime;
    }

    public float getTimeout() {
        return timeout;
    }

    public void setTimeout(float timeout) {
        this.timeout = timeout;
    }

    public boolean getSleepShow() {
        return sleepShow;
    }

    public void setSleepShow(boolean sleepShow) {
        this.sleepShow = sleepShow;
    }

    public boolean isSspSwitch() {
        return sspSwitch;
    }

    public void setSspSwitch(boolean sspSwitch) {
        this.sspSwitch = sspSwitch;
    }

    public boolean isGdtSwitch() {
        return gdtSwitch;
    }

    public void setGdtSwitch(boolean gdtSwitch) {
        this.gdtSwitch = gdtSwitch;
    }

    public List<ThirdSplashChannel> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<ThirdSplashChannel> channelList) {
        this.channelList = channelList;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public T getResult() {
        return screenList;
    }

    public void setResult(T screenList) {
        this.screenList = screenList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
