/*
 * Holds the values for one bar of a sleep chart: total and deep sleep durations plus the id of the
 * report they come from.
 */
package com.brararen.idream.data.network.model.bean;

public class BarChartItem {


    /**
     * 睡眠总时长
     */
    private float sleepTotalDuration;
    /**
     * 深睡时长
     */
    private float deepSleepDuration;

    /**
     * Boxed Long, so unlike the two float durations it can be null.
     */
    private Long reportID;

    /**
     * The only constructor, so every instance needs all three values up front; there is no no-arg
     * constructor.
     */
    public BarChartItem(float sleepTotalDuration, float deepSleepDuration, Long reportID) {
        this.sleepTotalDuration = sleepTotalDuration;
        this.deepSleepDuration = deepSleepDuration;
        this.reportID = reportID;
    }

    public float getDeepSleepDuration() {
        return deepSleepDuration;
    }

    public Long getReportID() {
        return reportID;
    }

    public float getSleepTotalDuration() {
        return sleepTotalDuration;
    }

    public void setDeepSleepDuration(float deepSleepDuration) {
        this.deepSleepDuration = deepSleepDuration;
    }

    public void setReportID(Long reportID) {
        this.reportID = reportID;
    }

    public void setSleepTotalDuration(float sleepTotalDuration) {
        this.sleepTotalDuration = sleepTotalDuration;
    }
}
