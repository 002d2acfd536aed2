/*
 * Private-field holder for a health-improvement result: snore and pause measures, levels, score,
 * risks and a nested ImproveSolution, all reached through getters and setters. It implements
 * SleepArchiversBean so it can sit with other archive items. getCreate reports the created time,
 * and getArchiversType returns a fixed tag. An instance is filled field by field after the empty
 * constructor, or all at once through the positional constructor.
 */
package com.brararen.idream.data.db.model.healthreminder;

public class ImproveBean implements SleepArchiversBean{
    private String unique;
    private String user;
    /**
     * Kept as an opaque string; this class does not parse it.
     */
    private String sleepData;
    private String date;
    private String type;
    /**
     * The counts and durations below default to 0 when not set.
     */
    private int snoreDuration;
    private int snoreMaxDb;
    private int snoreTimes;
    private int pauseTime;
    private int pauseDuration;
    private int nightPauseTotalTimes;
    private String snoreLevel;
    private String breatheLevel;
    private int score;
    private String risks;
    private String typicalCases;
    private int clockInNum;
    /**
     * Held by reference, so changes made through getSolution affect this bean.
     */
    private ImproveSolution solution;
    /**
     * These are ints, whereas HealthInfoBean keeps start and end as strings.
     */
    private int start;
    private int end;
    /**
     * Read by both getCreate and getCreated; after construction only setCreated changes it.
     */
    private long created;
    private long updated;
    private String status;

    /**
     * Interface hook that returns the same created value as getCreated.
     */
    @Override
    public long getCreate() {
        return created;
    }

    /**
     * Fixed tag that marks this kind among archive items; it does not depend on the type field.
     */
    @Override
    public String getArchiversType() {
        return "healthImprove";
    }

    public String getUnique() {
        return this.unique;
    }

    /**
     * Like every setter here, stores the value as given without checks, so null or negative input
     * is kept.
     */
    public void setUnique(String unique) {
        this.unique = unique;
    }

    public String getUser() {
        return this.user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getSleepData() {
        return this.sleepData;
    }

    public void setSleepData(String sleepData) {
        this.sleepData = sleepData;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSnoreDuration() {
        return this.snoreDuration;
    }

    public void setSnoreDuration(int snoreDuration) {
        this.snoreDuration = snoreDuration;
    }

    public int getSnoreMaxDb() {
        return this.snoreMaxDb;
    }

    public void setSnoreMaxDb(int snoreMaxDb) {
        this.snoreMaxDb = snoreMaxDb;
    }

    public int getSnoreTimes() {
        return this.snoreTimes;
    }

    public void setSnoreTimes(int snoreTimes) {
        this.snoreTimes = snoreTimes;
    }

    /**
     * Named pauseTime, while HealthInfoBean and ImproveReport use pauseTimes for their field.
     */
    public int getPauseTime() {
        return this.pauseTime;
    }

    public void setPauseTime(int pauseTime) {
        this.pauseTime = pauseTime;
    }

    public int getPauseDuration() {
        return this.pauseDuration;
    }

    public void setPauseDuration(int pauseDuration) {
        this.pauseDuration = pauseDuration;
    }

    public int getNightPauseTotalTimes() {
        return this.nightPauseTotalTimes;
    }

    public void setNightPauseTotalTimes(int nightPauseTotalTimes) {
        this.nightPauseTotalTimes = nightPauseTotalTimes;
    }

    public String getSnoreLevel() {
        return this.snoreLevel;
    }

    public void setSnoreLevel(String snoreLevel) {
        this.snoreLevel = snoreLevel;
    }

    public String getBreatheLevel() {
        return this.breatheLevel;
    }

    public void setBreatheLevel(String breatheLevel) {
        this.breatheLevel = breatheLevel;
    }

    public int getScore() {
        return this.score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getRisks() {
        return this.risks;
    }

    public void setRisks(String risks) {
        this.risks = risks;
    }

    public String getTypicalCases() {
        return this.typicalCases;
    }

    public void setTypicalCases(String typicalCases) {
        this.typicalCases = typicalCases;
    }

    public int getClockInNum() {
        return this.clockInNum;
    }

    public void setClockInNum(int clockInNum) {
        this.clockInNum = clockInNum;
    }

    /**
     * Returns the stored instance itself, not a copy, or null if it was never set.
     */
    public ImproveSolution getSolution() {
        return this.solution;
    }

    public void setSolution(ImproveSolution solution) {
        this.solution = solution;
    }

    public int getStart() {
        return this.start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return this.end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public long getCreated() {
        return this.created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getUpdated() {
        return this.updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Assigns all 23 fields in declaration order. Many arguments share a type, so swapped ints or
     * strings compile without error and must be checked by position.
     */
    public ImproveBean(String unique, String user, String sleepData, String date,
                       String type, int snoreDuration, int snoreMaxDb, int snoreTimes,
                       int pauseTime, int pauseDuration, int nightPauseTotalTimes,
                       String snoreLevel, String breatheLevel, int score, String risks,
                       String typicalCases, int clockInNum, ImproveSolution solution,
                       int start, int end, long created, long updated, String status) {
        this.unique = unique;
        this.user = user;
        this.sleepData = sleepData;
        this.date = date;
        this.type = type;
        this.snoreDuration = snoreDuration;
        this.snoreMaxDb = snoreMaxDb;
        this.snoreTimes = snoreTimes;
        this.pauseTime = pauseTime;
        this.pauseDuration = pauseDuration;
        this.nightPauseTotalTimes = nightPauseTotalTimes;
        this.snoreLevel = snoreLevel;
        this.breatheLevel = breatheLevel;
        this.score = score;
        this.risks = risks;
        this.typicalCases = typicalCases;
        this.clockInNum = clockInNum;
        // The solution reference is stored as passed, with no copy.
        this.solution = solution;
        this.start = start;
        this.end = end;
        this.created = created;
        this.updated = updated;
        this.status = status;
    }

    /**
     * Leaves strings and solution null and numbers 0 until the setters run.
     */
    public ImproveBean() {
    }

}
