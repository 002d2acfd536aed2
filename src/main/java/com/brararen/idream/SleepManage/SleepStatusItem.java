/*
 * One recorded sleep status change: its start clock time, one of the four status codes below, and
 * a minute duration. SleepStatusHistory overwrites that duration with the gap to the next item's
 * start time.
 */
package com.brararen.idream.SleepManage;

public class SleepStatusItem {

    public static final int SLEEP_STATUS_EMPTY = 0;
    public static final int SLEEP_STATUS_DEEP_SLEEP = 1;
    public static final int SLEEP_STATUS_LIGHT_SLEEP = 2;
    public static final int SLEEP_STATUS_WAKEUP = 3;

    int mStartHour;
    int mStartMin;
    int mStartSec;
    /**
     * Zero on the end-marker item once SleepStatusHistory has parsed the list.
     */
    int mDurationMins;
    int mSleepStatus;
    public SleepStatusItem() {
        this(0, 0, 0, 0, 0);
    }
    public SleepStatusItem(int starthour, int startmin, int startsec, int durationmins, int mSleepStatus) {
        mStartHour = starthour;
        mStartMin = startmin;
        mStartSec = startsec;
        mDurationMins = durationmins;
        this.mSleepStatus = mSleepStatus;
    }
    public void setDurationMins(int durationmins) {
        mDurationMins = durationmins;
    }
    public int getDurationMins() {
        return mDurationMins;
    }
}
