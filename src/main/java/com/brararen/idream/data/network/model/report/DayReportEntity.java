package com.brararen.idream.data.network.model.report;

/**
 * Mutable holder for one report's values, with one getter and one setter per field and no checks.
 * Setters accept any value, including negative numbers and null strings.
 */
public class DayReportEntity {

    /**
     * Fields that are never set keep Java defaults: null for Strings, 0 for int and long, and 0.0
     * for lightToDeepLimit. A zero read back therefore cannot be told apart from a value that was
     * never set.
     */
    private String unique;
    /**
     * created, updated, date, sleepEnd, showTime and wakeUp are the only long fields. Copying one
     * into an int drops the high bits for values above 2147483647.
     */
    private long created;
    private long updated;
    private String status;
    private String region;
    private long date;
    private String rawData;
    private int sleepShallow;
    private int sleepDeep;
    private int sleepEnter;
    private int sleepRecord;
    private long sleepEnd;
    /**
     * The field name is kept as spelled, and the accessors are getLoundness and setLoundness.
     * Renaming the field means renaming both accessors.
     */
    private int loundness;
    private int frequency;
    private int averPauseSpan;
    private int snorePercent;
    private int snorePauseTotalTime;
    private int snorePauseCount;
    private int maxPauseSpan;
    private int dream;
    private int dreamLand;
    private int dayScore;
    private int daySleepDegree;
    private int selfEvaluation;
    private int dataType;
    private int emptyLimit;
    /**
     * This is the only float field, so arithmetic and equality checks on it carry float rounding;
     * for example, 0.1f is not exactly 0.1.
     */
    private float lightToDeepLimit;
    private long showTime;
    private int snoreCount;
    private int snoreFrequency;
    private int snoreTotalDuration;
    /**
     * As with loundness, the accessors follow this spelling: getTopDeabel and setTopDeabel.
     */
    private int topDeabel;
    private int wakeLimit;
    private int wakeSleep;
    private long wakeUp;
    private String description;
    private int sleepType;
    private int environmentalNoise;
    private int turnOverCount;
    private int napCount;
    private int unusualSeconds;
    private int stopAlarm;
    private int sleepAge;

    public int getSleepAge() {
        return sleepAge;
    }

    public void setSleepAge(int sleepAge) {
        this.sleepAge = sleepAge;
    }

    /**
     * unique is null until set, so code that compares it or uses it as a map key has to allow for
     * null.
     */
    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public int getSleepShallow() {
        return sleepShallow;
    }

    public void setSleepShallow(int sleepShallow) {
        this.sleepShallow = sleepShallow;
    }

    public int getSleepDeep() {
        return sleepDeep;
    }

    public void setSleepDeep(int sleepDeep) {
        this.sleepDeep = sleepDeep;
    }

    public int getSleepEnter() {
        return sleepEnter;
    }

    public void setSleepEnter(int sleepEnter) {
        this.sleepEnter = sleepEnter;
    }

    public int getSleepRecord() {
        return sleepRecord;
    }

    public void setSleepRecord(int sleepRecord) {
        this.sleepRecord = sleepRecord;
    }

    public long getSleepEnd() {
        return sleepEnd;
    }

    public void setSleepEnd(long sleepEnd) {
        this.sleepEnd = sleepEnd;
    }

    public int getLoundness() {
        return loundness;
    }

    public void setLoundness(int loundness) {
        this.loundness = loundness;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getAverPauseSpan() {
        return averPauseSpan;
    }

    public void setAverPauseSpan(int averPauseSpan) {
        this.averPauseSpan = averPauseSpan;
    }

    public int getSnorePercent() {
        return snorePercent;
    }

    public void setSnorePercent(int snorePercent) {
        this.snorePercent = snorePercent;
    }

    public int getSnorePauseTotalTime() {
        return snorePauseTotalTime;
    }

    public void setSnorePauseTotalTime(int snorePauseTotalTime) {
        this.snorePauseTotalTime = snorePauseTotalTime;
    }

    public int getSnorePauseCount() {
        return snorePauseCount;
    }

    public void setSnorePauseCount(int snorePauseCount) {
        this.snorePauseCount = snorePauseCount;
    }

    public int getMaxPauseSpan() {
        return maxPauseSpan;
    }

    public void setMaxPauseSpan(int maxPauseSpan) {
        this.maxPauseSpan = maxPauseSpan;
    }

    public int getDream() {
        return dream;
    }

    public void setDream(int dream) {
        this.dream = dream;
    }

    public int getDreamLand() {
        return dreamLand;
    }

    public void setDreamLand(int dreamLand) {
        this.dreamLand = dreamLand;
    }

    public int getDayScore() {
        return dayScore;
    }

    public void setDayScore(int dayScore) {
        this.dayScore = dayScore;
    }

    public int getDaySleepDegree() {
        return daySleepDegree;
    }

    public void setDaySleepDegree(int daySleepDegree) {
        this.daySleepDegree = daySleepDegree;
    }

    public int getSelfEvaluation() {
        return selfEvaluation;
    }

    public void setSelfEvaluation(int selfEvaluation) {
        this.selfEvaluation = selfEvaluation;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getEmptyLimit() {
        return emptyLimit;
    }

    public void setEmptyLimit(int emptyLimit) {
        this.emptyLimit = emptyLimit;
    }

    public float getLightToDeepLimit() {
        return lightToDeepLimit;
    }

    public void setLightToDeepLimit(float lightToDeepLimit) {
        this.lightToDeepLimit = lightToDeepLimit;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public int getSnoreCount() {
        return snoreCount;
    }

    public void setSnoreCount(int snoreCount) {
        this.snoreCount = snoreCount;
    }

    public int getSnoreFrequency() {
        return snoreFrequency;
    }

    public void setSnoreFrequency(int snoreFrequency) {
        this.snoreFrequency = snoreFrequency;
    }

    public int getSnoreTotalDuration() {
        return snoreTotalDuration;
    }

    public void setSnoreTotalDuration(int snoreTotalDuration) {
        this.snoreTotalDuration = snoreTotalDuration;
    }

    public int getTopDeabel() {
        return topDeabel;
    }

    public void setTopDeabel(int topDeabel) {
        this.topDeabel = topDeabel;
    }

    public int getWakeLimit() {
        return wakeLimit;
    }

    public void setWakeLimit(int wakeLimit) {
        this.wakeLimit = wakeLimit;
    }

    public int getWakeSleep() {
        return wakeSleep;
    }

    public void setWakeSleep(int wakeSleep) {
        this.wakeSleep = wakeSleep;
    }

    public long getWakeUp() {
        return wakeUp;
    }

    public void setWakeUp(long wakeUp) {
        this.wakeUp = wakeUp;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getSleepType() {
        return sleepType;
    }

    public void setSleepType(int sleepType) {
        this.sleepType = sleepType;
    }

    public int getEnvironmentalNoise() {
        return environmentalNoise;
    }

    public void setEnvironmentalNoise(int environmentalNoise) {
        this.environmentalNoise = environmentalNoise;
    }

    public int getTurnOverCount() {
        return turnOverCount;
    }

    public void setTurnOverCount(int turnOverCount) {
        this.turnOverCount = turnOverCount;
    }

    public int getNapCount() {
        return napCount;
    }

    public void setNapCount(int napCount) {
        this.napCount = napCount;
    }

    public int getUnusualSeconds() {
        return unusualSeconds;
    }

    public void setUnusualSeconds(int unusualSeconds) {
        this.unusualSeconds = unusualSeconds;
    }

    public int getStopAlarm() {
        return stopAlarm;
    }

    public void setStopAlarm(int stopAlarm) {
        this.stopAlarm = stopAlarm;
    }
}
