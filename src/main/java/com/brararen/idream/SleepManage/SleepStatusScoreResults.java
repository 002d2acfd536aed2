/*
 * Plain holder for the sleep metrics a report is scored from. It has seven public int fields, all
 * set to zero by the constructor, so any value never filled in reads as zero.
 */
package com.brararen.idream.SleepManage;

public class SleepStatusScoreResults {

    //睡眠参数
    public int mDeepSleepDuration;          //深睡时长

    public int mLightSleepDuration;         //浅睡时长

    public int mTotalSleepDuration;         //睡眠时长

    public int mTotalDuration;              //在床时长

    public int mFallSleepHourStamp;         //入睡时刻

    public int mFallSleepDuration;          //入睡耗时

    public int mWakeDuration;               //清醒状态总时长

    public SleepStatusScoreResults() {
        mDeepSleepDuration = 0;
        mLightSleepDuration = 0;
        mTotalSleepDuration = 0;
        mTotalDuration = 0;
        mFallSleepHourStamp = 0;
        mFallSleepDuration = 0;
        mWakeDuration = 0;
    }
}
