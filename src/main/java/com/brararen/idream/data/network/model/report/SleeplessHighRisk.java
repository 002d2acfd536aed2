/*
 * Five public int counters with no methods, each starting at 0 until assigned.
 */
package com.brararen.idream.data.network.model.report;

public class SleeplessHighRisk
{
    public int fallAsleepSlowDays;
    public int totalSleepDurationShortDays;
    public int uSleeplessStatusNotGood;
    public int uSleeplessWakeupEarly;
    public int wakeSleepLongDays;
}
