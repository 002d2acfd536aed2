/*
 * Mutable holder of sleep health measures: snore and breathing-pause counts and durations, levels,
 * score, risks and dates. It also holds a nested HealthSolution and a list of HealthSignBean day
 * entries. It has public fields only and no behavior.
 */
package com.brararen.idream.data.db.model.healthreminder;

import java.util.List;

public class HealthInfoBean {

    public String unique;
    public String risks;
    public String sleepData;
    public int pauseDuration;
    public String type;
    public int snoreDuration;
    public String breatheLevel;
    public long created;
    public String end;
    public HealthSolution solution;
    public int score;
    public String user;
    public long updated;
    public int snoreMaxDb;
    public String date;
    public String snoreLevel;
    public String start;
    public int pauseTimes;
    public String status;
    public int clockInNum;
    public List<String> userAvatars;
    public int snoreTimes;
    public int nightPauseTotalTimes;
    public String typicalCases;
    public List<HealthSignBean> signs;

}
