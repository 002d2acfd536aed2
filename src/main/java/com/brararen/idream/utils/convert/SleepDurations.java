package com.brararen.idream.utils.convert;

/** Seconds per sleep stage of one night, summed by SleepReportConverter.computeSleepStats. */
public class SleepDurations {
    public int awakeSleep;
    public int deepSleep;
    public int lightSleep;
    public int wakeDuration;
    public int fallAsleepDuration;
}
