package com.brararen.idream.data.network.model.report;

/**
 * One point of a report chart: the sleep level (data) from a moment on (time, in milliseconds).
 */
public class RepoetEntity {

    private int data;
    private long time;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
