/*
 * Holds one sleep record: a date plus an ordered list of status items, from which it derives
 * per-item minutes and summary totals. Calling setSleepStatusItemList replaces the list and runs
 * parseSleepResults. That method first sets each item's duration from the gap to the next item's
 * start time, then sums those durations by status into the shared SleepStatusScoreResults object.
 * The duration getters, the duration strings and getSleepReportScore only read those stored
 * results, so they reflect the last list passed in. The start and end time strings read the list
 * directly.
 */
package com.brararen.idream.SleepManage;

import java.util.ArrayList;

public class SleepStatusHistory {
    private static final boolean DEBUG = false;
    private static final String TAG = SleepStatusHistory.class.getSimpleName();

    /**
     * Filled only by parseSleepResults; every duration getter and getSleepReportScore read from
     * it.
     */
    SleepStatusScoreResults mSleepStatusScoreResults;   // 分析结果
    /**
     * Ordered by start time; the last item marks the end of the record and is given a duration of
     * 0.
     */
    ArrayList<SleepStatusItem> mSleepStatusItemList;    // 每个状态记录
    int mYear;
    int mMonth;
    int mDay;
    int mStart;
    int mEnd;

    public SleepStatusHistory(int year, int month, int day, int start, int end) {
        mYear = year;
        mMonth = month;
        mDay = day;
        mSleepStatusItemList = new ArrayList<SleepStatusItem>();
        mStart = start;
        mEnd = end;
        mSleepStatusScoreResults = new SleepStatusScoreResults();
    }
    private ArrayList<SleepStatusItem> getSleepStatusItemList() {
        return mSleepStatusItemList;
    }
    /**
     * Keeps the caller's list reference and overwrites each item's duration while recomputing, so
     * the list must hold at least one item or the parse fails on get(0).
     */
    public void setSleepStatusItemList(ArrayList<SleepStatusItem> list) {
        mSleepStatusItemList = list;
        parseSleepResults();
    }
    /**
     * Pads month and day below 10 with a leading zero, so month 3 and day 12 give the year
     * followed by "-03-12".
     */
    public String getStartSleepDateString() {
        String monthstring;
        String daystring;
        if((mMonth) < 10) {
            monthstring = "0" + (mMonth);
        }
        else {
            monthstring = Integer.toString(mMonth);
        }
        if(mDay < 10) {
            daystring = "0" + mDay;
        }
        else {
            daystring = Integer.toString(mDay);
        }
        return mYear + "-" + monthstring+ "-" + daystring;
    }
    public String getStartSleepTimeString() {
        // Hour and minute are joined as plain ints, so hour 1 and minute 5 give "1:5".
        SleepStatusItem firstitem = getSleepStatusItemList().get(0);
        return firstitem.mStartHour + ":" + firstitem.mStartMin;
    }
    // 结束睡眠时间字符串
    public String getEndSleepTimeString() {
        // Reads the last item's start time, because that end-marker item carries the time the
        // record ended.
        SleepStatusItem lastitem = getSleepStatusItemList().get(getSleepStatusItemList().size() - 1);
        return lastitem.mStartHour + ":" + lastitem.mStartMin;
    }

    // 深睡时间
    public int getDeepSleepDuration() {
        return mSleepStatusScoreResults.mDeepSleepDuration;
    }

    /**
     * Splits the stored minutes into hours and remainder; for example, 125 gives "2h5min".
     */
    public String getDeepSleepDurationString() {
        int totalmins = mSleepStatusScoreResults.mDeepSleepDuration;
        int hour = totalmins / 60;
        int min = totalmins % 60;
        return hour + "h" + min + "min";
    }

    // 浅睡时间
    public int getLightSleepDuration() {
        return mSleepStatusScoreResults.mLightSleepDuration;
    }

    public String getLightSleepDurationString() {
        int totalmins = mSleepStatusScoreResults.mLightSleepDuration;
        int hour = totalmins / 60;
        int min = totalmins % 60;
        return hour + "h" + min + "min";
    }
    // 睡眠总时间
    public int getTotalSleepDuration() {
        return mSleepStatusScoreResults.mTotalSleepDuration;
    }
    // 总时间
    public int getTotalDuration() {
        return mSleepStatusScoreResults.mTotalDuration;
    }
    // 清醒时间
    public int getWakeDuration() {
        return mSleepStatusScoreResults.mWakeDuration;
    }

    public String getWakeDurationString() {
        int totalmins = mSleepStatusScoreResults.mWakeDuration;
        int hour = totalmins / 60;
        int min = totalmins % 60;
        return hour + "h" + min + "min";
    }
    // 睡眠评分
    public int getSleepReportScore() {
        // Sums four partial scores from SleepStatusScoreUtils, built from the stored deep, light,
        // total sleep, fall-asleep and wake minutes.
        int score = 0;
        score += SleepStatusScoreUtils.scoreDeepSleepPercent(mSleepStatusScoreResults.mDeepSleepDuration, mSleepStatusScoreResults.mLightSleepDuration);
        score += SleepStatusScoreUtils.scoreTotalSleepTime(mSleepStatusScoreResults.mTotalSleepDuration);
        score += SleepStatusScoreUtils.scoreFallSleepPeriod(mSleepStatusScoreResults.mFallSleepDuration);
        score += SleepStatusScoreUtils.scoreWakeTime(mSleepStatusScoreResults.mWakeDuration);
        return score;
    }

    /**
     * Sets each item's duration to the minutes until the next item starts. Only the hours are
     * compared to decide whether the gap crosses midnight.
     */
    private void calculateItemsDuration () {
        int i;
        int size;
        ArrayList<SleepStatusItem> thelist = (ArrayList<SleepStatusItem>)getSleepStatusItemList();
        size = thelist.size();
        for ( i = 0; i < (size -1); i++) {
            SleepStatusItem currentitem = thelist.get(i);

            SleepStatusItem nextitem = thelist.get(i + 1);
            int item_duration_mins;
            if(currentitem.mStartHour <= nextitem.mStartHour) {
                item_duration_mins = (nextitem.mStartHour * 60 + nextitem.mStartMin) - (currentitem.mStartHour * 60 + currentitem.mStartMin);
            }
            // 跨过午夜：到24:00的分钟数加上次日已过的分钟数
            else {
                // For example, 23:50 followed by 00:20 gives (1440 - 1430) + 20 = 30 minutes.
                item_duration_mins = (60 * 24 - (currentitem.mStartHour * 60 + currentitem.mStartMin)) + (nextitem.mStartHour * 60 + nextitem.mStartMin);
            }
            currentitem.setDurationMins(item_duration_mins);
        }
        // After the loop i equals size - 1, so this line zeroes the last item. With an empty list
        // i is 0 and get(0) throws IndexOutOfBoundsException.
        thelist.get(i).setDurationMins(0);  // 最后一个状态为结束标志
    }
    private int calculateDeepSleepDuration() {
        int i;
        int size;
        int deepsleepduration = 0;
        ArrayList<SleepStatusItem> thelist = (ArrayList<SleepStatusItem>)getSleepStatusItemList();
        size = thelist.size();

        // Sums the minutes of deep-sleep items only; the end marker adds 0 whatever its status.
        for(i = 0; i < size; i++) {
            if(thelist.get(i).mSleepStatus == SleepStatusItem.SLEEP_STATUS_DEEP_SLEEP ) {
                deepsleepduration += thelist.get(i).getDurationMins();
            }
        }
        return deepsleepduration;
    }
    private int calculateLightSleepDuration() {
        int i;
        int size;
        int lightsleepduration = 0;
        ArrayList<SleepStatusItem>  thelist = (ArrayList<SleepStatusItem> )getSleepStatusItemList();
        size = thelist.size();

        for(i = 0; i < size; i++) {
            if(thelist.get(i).mSleepStatus == SleepStatusItem.SLEEP_STATUS_LIGHT_SLEEP) {
                lightsleepduration += thelist.get(i).getDurationMins();
            }
        }
        return lightsleepduration;
    }
    /**
     * Counts wake minutes only from the first deep-sleep item through the last non-wake item, so
     * wake time before the first deep sleep and trailing wake items are left out.
     */
    private int calculateWakeDuration() {
        int i;
        int size;
        int wakeupduration = 0;
        int startindex = 0; // 第一个深睡状态
        int endindex = 0;   // 倒数第一个不是清醒的
        ArrayList<SleepStatusItem> list = (ArrayList<SleepStatusItem> )getSleepStatusItemList();
        size = list.size();
        // 先找到第一个 深睡 状态 的 索引值
        for(i= 0; i < size; i++) {
            if(list.get(i).mSleepStatus == SleepStatusItem.SLEEP_STATUS_DEEP_SLEEP) {
                startindex = i;
                break;
            }
        }
        for(i = size - 1; i >= 0; i--) {
            if(list.get(i).mSleepStatus != SleepStatusItem.SLEEP_STATUS_WAKEUP) {
                endindex = i;
                break;
            }
        }
        // With no deep-sleep item, startindex stays 0. If endindex is below startindex, the loop
        // runs zero times and the result is 0.
        for(i = 0; i <= (endindex - startindex) ; i++) {
            if(list.get(i + startindex).mSleepStatus == SleepStatusItem.SLEEP_STATUS_WAKEUP) {
                wakeupduration += list.get(i + startindex).getDurationMins();
            }
        }
        return wakeupduration;
    }
    // 第一个深睡状态为开始标志，最后一个非清醒状态为结束标志
    // 末尾的清醒状态需要被去除
    private int calculateTotalSleepDuration() {
        int i;
        int size;
        int startindex = 0;
        int endindex = 0;
        int totalsleepduration = 0;
        ArrayList<SleepStatusItem> list = (ArrayList<SleepStatusItem>)getSleepStatusItemList();
        size = list.size();
        for(i= 0; i < size; i++) {
            SleepStatusItem item = list.get(i);

            if((item.mSleepStatus == SleepStatusItem.SLEEP_STATUS_DEEP_SLEEP)) {
                startindex = i;
                break;
            }
        }
        for(i = size - 1; i >= 0; i--) {
            SleepStatusItem item = list.get(i);
            if(item.mSleepStatus != SleepStatusItem.SLEEP_STATUS_WAKEUP)
            {
                endindex = i;
                break;
            }
        }
        // Sums every status in the span, wake included. For example, light 30, deep 40, light 10,
        // then a wake end marker give start 1 and end 2, so the total is 50.
        for(i = 0; i <= (endindex - startindex) ; i++) {
            totalsleepduration += list.get(i + startindex).getDurationMins();
        }
        return totalsleepduration;
    }
    /**
     * Sums all item durations, which equals the minutes from the first item's start to the last
     * item's start.
     */
    private int calculateTotalDuration() {
        int i;
        int size;
        int duration = 0;
        ArrayList<SleepStatusItem> list = (ArrayList<SleepStatusItem>)getSleepStatusItemList();
        size = list.size();
        for(i= 0; i < size; i++) {
            SleepStatusItem item = list.get(i);
            duration += item.getDurationMins();
        }
        return duration;
    }
    private int calculateFallSleepHourStamp() {
        int i;
        int size;
        // Returned unchanged when no deep-sleep item exists; otherwise the result is the hour of
        // the first deep-sleep item.
        int fallsleephourstamp = 6;
        ArrayList<SleepStatusItem> list = (ArrayList<SleepStatusItem>)getSleepStatusItemList();
        size = list.size();
        for(i= 0; i < size; i++) {
            if(list.get(i).mSleepStatus == SleepStatusItem.SLEEP_STATUS_DEEP_SLEEP) {
                fallsleephourstamp = list.get(i).mStartHour;
                break;
            }
        }
        return fallsleephourstamp;
    }
    /**
     * Minutes of all items before the first deep-sleep item; with no deep sleep this equals the
     * total duration.
     */
    private int calculateFallSleepDuration() {
        int i;
        int size;
        int fallsleepduration = 0;
        ArrayList<SleepStatusItem> list = (ArrayList<SleepStatusItem>)getSleepStatusItemList();
        size = list.size();
        for(i= 0; i < size; i++) {
            if(list.get(i).mSleepStatus == SleepStatusItem.SLEEP_STATUS_DEEP_SLEEP) {
                break;
            }
            else {
                fallsleepduration += list.get(i).getDurationMins();
            }
        }
        return fallsleepduration;
    }
    /**
     * calculateItemsDuration must run first, because every later step sums the durations it
     * writes.
     */
    private void parseSleepResults() {
        calculateItemsDuration();
        mSleepStatusScoreResults.mDeepSleepDuration = calculateDeepSleepDuration();
        mSleepStatusScoreResults.mLightSleepDuration = calculateLightSleepDuration();
        mSleepStatusScoreResults.mWakeDuration = calculateWakeDuration();
        mSleepStatusScoreResults.mTotalSleepDuration = calculateTotalSleepDuration();
        mSleepStatusScoreResults.mTotalDuration = calculateTotalDuration();
        mSleepStatusScoreResults.mFallSleepHourStamp = calculateFallSleepHourStamp();
        mSleepStatusScoreResults.mFallSleepDuration = calculateFallSleepDuration();
    }
}
