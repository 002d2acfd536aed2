package com.brararen.idream.utils.SleepManage;

/**
 * One snoring piece of a sleep report: its begin and end, in seconds since the epoch.
 */
public class SnorePieceBean {

    private long begin;
    private long end;

    public long getBegin() {
        return begin;
    }

    public void setBegin(long begin) {
        this.begin = begin;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
