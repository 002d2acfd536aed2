/*
 * Holds one report record as private fields with accessors, and no method validates, derives or
 * copies values. Every accessor reads or writes exactly one field. Each field in the first block
 * has a getter and a setter. The second block, and the nested static SleepDataExtendInfo it refers
 * to, expose getters only. Primitive fields read as zero or false when unset, while the boxed
 * Integer, Long and Float fields read as null, so callers must check for null before unboxing.
 */
package com.brararen.idream.data.network.model.report;

/**
 * Setters write fields with no synchronization, so an instance shared between threads needs
 * outside coordination.
 */
public class DayReportEntity {

    /**
     * Null until set; setUnique stores whatever it is given, including null or an empty string.
     */
    private String unique;
    /**
     * Both timestamps are plain longs that read 0 until set; nothing here keeps updated at or
     * after created.
     */
    private long created;
    private long updated;
    private String status;
    private String region;
    private long date;
    /**
     * Kept as an opaque string; this class never parses or checks it.
     */
    private String rawData;
    /**
     * These int counters read 0 until set and accept any int, negatives included, since no setter
     * checks ranges.
     */
    private int sleepShallow;
    private int sleepDeep;
    private int sleepEnter;
    private int sleepRecord;
    /**
     * sleepEnd and wakeUp are long while sleepEnter is int, so moving a value from one to the
     * other needs a cast, and narrowing wraps: (int) 3000000000L gives -1294967296.
     */
    private long sleepEnd;
    private int loundness;
    private int frequency;
    private int averPauseSpan;
    /**
     * The setter accepts any int, and nothing here clamps it into a percentage range.
     */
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
     * The only float in the first block; it keeps about seven significant digits, so setting 0.1f
     * and widening it to double reads back 0.10000000149011612.
     */
    private float lightToDeepLimit;
    private long showTime;
    private int snoreCount;
    private int snoreFrequency;
    private int snoreTotalDuration;
    private int topDeabel;
    private int wakeLimit;
    private int wakeSleep;
    private long wakeUp;
    /**
     * Free text, null until set; it is stored exactly as passed.
     */
    private String description;
    private int sleepType;
    private int environmentalNoise;
    private int turnOverCount;
    private int napCount;
    private int unusualSeconds;
    private int stopAlarm;
    /**
     * Declared last, although its accessors come first below.
     */
    private int sleepAge;

    public int getSleepAge() {
        return sleepAge;
    }

    /**
     * Like every setter here, this overwrites the previous value with no check, so the last call
     * wins.
     */
    public void setSleepAge(int sleepAge) {
        this.sleepAge = sleepAge;
    }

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

    // the newer report fields the download worker copies into SleepRecord (members for the screen users)
    private String zone;
    /**
     * Boxed Long, so null marks a value that was never written, distinct from 0; assigning
     * getS2liteStart() to a long when it is null throws NullPointerException.
     */
    private Long s2liteStart;
    private Long s2liteEnd;
    /**
     * Boxed Integer counts: null when absent, and unboxing a null throws NullPointerException.
     */
    private Integer wakes;
    private Integer empty;
    /**
     * Primitive boolean, so an absent value reads false and cannot be told apart from an explicit
     * false.
     */
    private boolean expalin;
    private String wakeTimes;
    /**
     * Primitive long among boxed neighbours: it reads 0 rather than null when absent.
     */
    private long clickBeginTime;
    private Integer backgroundVolume;
    private String version;
    /**
     * Reference to the nested extended info; it is null when absent, so check it before calling
     * its getters.
     */
    private SleepDataExtendInfo sleepDataExtendInfo;
    private String sleepHabit;
    private Integer sleepHabitDays;
    private String preSleepState;
    private String postSleepState;
    /**
     * Boxed Float; a null here throws NullPointerException if assigned to a float.
     */
    private Float ahi;
    /**
     * Primitive int, so a missing rank reads 0, the same as an explicit 0.
     */
    private int rank;
    private Integer osanumber;
    private Integer totalOSADuration;
    private Integer maxOSADuration;
    /**
     * Boxed Long that may be null, unlike the primitive long timestamps in the first block.
     */
    private Long maxOSATimestamp;
    private Integer avgOSADuration;
    private Integer snoreAvgMaxVolume;
    /**
     * Kept as an unparsed string, as are poseList, wholeSnoreInfo and obstructiveInfo below.
     */
    private String continousSnoreInfo;
    private Integer remDuration;
    private String poseList;
    private Integer totalDreamTalkDuration;
    private String wholeSnoreInfo;
    private Integer wholeSnoreFrenquency;
    /**
     * These Float values may be null; compare them with null before arithmetic, because unboxing a
     * null throws.
     */
    private Float obstructiveRatio;
    private Float totalSnoreEnergyIndex;
    private Float snoreTimeIndex;
    private String obstructiveInfo;
    private Integer lastWakeDuration;
    /**
     * Boxed Float thresholds kept as received, with no check on their range or their relation to
     * each other.
     */
    private Float wakeThreadHold;
    private Float lightThreadHold;

    public String getZone() {
        return zone;
    }

    /**
     * Returns null when no value was written; callers that unbox must test for null first.
     */
    public Long getS2liteStart() {
        return s2liteStart;
    }

    public Long getS2liteEnd() {
        return s2liteEnd;
    }

    public Integer getWakes() {
        return wakes;
    }

    public Integer getEmpty() {
        return empty;
    }

    /**
     * Uses the is prefix, the JavaBeans form for a boolean property, so bean-based tools see the
     * property as expalin.
     */
    public boolean isExpalin() {
        return expalin;
    }

    public String getWakeTimes() {
        return wakeTimes;
    }

    public long getClickBeginTime() {
        return clickBeginTime;
    }

    public Integer getBackgroundVolume() {
        return backgroundVolume;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Returns the held object itself, which may be null; because the nested class has no setters,
     * it cannot be changed through its methods.
     */
    public SleepDataExtendInfo getSleepDataExtendInfo() {
        return sleepDataExtendInfo;
    }

    public String getSleepHabit() {
        return sleepHabit;
    }

    public Integer getSleepHabitDays() {
        return sleepHabitDays;
    }

    public String getPreSleepState() {
        return preSleepState;
    }

    public String getPostSleepState() {
        return postSleepState;
    }

    /**
     * Can return null; float a = getAhi() then throws NullPointerException.
     */
    public Float getAhi() {
        return ahi;
    }

    /**
     * Never null, since rank is a primitive that reads 0 when unset.
     */
    public int getRank() {
        return rank;
    }

    public Integer getOsanumber() {
        return osanumber;
    }

    public Integer getTotalOSADuration() {
        return totalOSADuration;
    }

    public Integer getMaxOSADuration() {
        return maxOSADuration;
    }

    /**
     * Can return null, unlike getClickBeginTime, which always returns a long.
     */
    public Long getMaxOSATimestamp() {
        return maxOSATimestamp;
    }

    public Integer getAvgOSADuration() {
        return avgOSADuration;
    }

    public Integer getSnoreAvgMaxVolume() {
        return snoreAvgMaxVolume;
    }

    public String getContinousSnoreInfo() {
        return continousSnoreInfo;
    }

    public Integer getRemDuration() {
        return remDuration;
    }

    public String getPoseList() {
        return poseList;
    }

    public Integer getTotalDreamTalkDuration() {
        return totalDreamTalkDuration;
    }

    public String getWholeSnoreInfo() {
        return wholeSnoreInfo;
    }

    public Integer getWholeSnoreFrenquency() {
        return wholeSnoreFrenquency;
    }

    public Float getObstructiveRatio() {
        return obstructiveRatio;
    }

    public Float getTotalSnoreEnergyIndex() {
        return totalSnoreEnergyIndex;
    }

    public Float getSnoreTimeIndex() {
        return snoreTimeIndex;
    }

    public String getObstructiveInfo() {
        return obstructiveInfo;
    }

    public Integer getLastWakeDuration() {
        return lastWakeDuration;
    }

    public Float getWakeThreadHold() {
        return wakeThreadHold;
    }

    public Float getLightThreadHold() {
        return lightThreadHold;
    }

    /** The report's extended analysis (the "*Ex" texts, snore and movement counts, statuses). */
    public static class SleepDataExtendInfo {
        /**
         * The nested class is static, so an instance needs no enclosing DayReportEntity; every
         * String field here is null until written.
         */
        private String snoreDataEx;
        private String backgroundNoiseDataEx;
        private String noiseDataEx;
        private String physicalDataEx;
        private String sleepDurationEx;
        private String sleepEnterEx;
        private String sleepDeepEx;
        private String sleepDeepProportionEx;
        private String sleepMemberEx;
        /**
         * The snore frequency and decibel values are boxed Integers and may be null each on its
         * own.
         */
        private Integer lightSnoreFrequency;
        private Integer lightSnoreDb;
        private Integer deepSnoreFrequency;
        private Integer deepSnoreDb;
        /**
         * The movement and noise counts are boxed, so null means absent while 0 means a recorded
         * zero.
         */
        private Integer bodyMoveCount;
        private Integer snoreBodyMoveCount;
        private Integer dreamtalkMoveCount;
        private Integer noiseMoveCount;
        private Integer specialNoiseCount;
        private String fallSleepDurationDataEx;
        private String deepSleepPercentDataEx;
        private String sleepDurationDataEx;
        /**
         * The status values are boxed Integers, and this class gives no meaning to any particular
         * number.
         */
        private Integer sleepDurationStatus;
        private Integer fallSleepDurationStatus;
        private Integer deepSleepRatioStatus;
        /**
         * The only primitive in this class: it reads 0 when absent, so a missing age and an age of
         * 0 look the same.
         */
        private int userAge;
        private Integer sleepScoreEx;
        private Integer sleepLevelEx;
        private String sleepDescEx;
        /**
         * Stored as a plain string and never parsed here.
         */
        private String moreRecords;
        private Integer otherVoiceCount;

        public String getSnoreDataEx() {
            return snoreDataEx;
        }

        public String getBackgroundNoiseDataEx() {
            return backgroundNoiseDataEx;
        }

        public String getNoiseDataEx() {
            return noiseDataEx;
        }

        public String getPhysicalDataEx() {
            return physicalDataEx;
        }

        public String getSleepDurationEx() {
            return sleepDurationEx;
        }

        public String getSleepEnterEx() {
            return sleepEnterEx;
        }

        public String getSleepDeepEx() {
            return sleepDeepEx;
        }

        public String getSleepDeepProportionEx() {
            return sleepDeepProportionEx;
        }

        public String getSleepMemberEx() {
            return sleepMemberEx;
        }

        public Integer getLightSnoreFrequency() {
            return lightSnoreFrequency;
        }

        public Integer getLightSnoreDb() {
            return lightSnoreDb;
        }

        public Integer getDeepSnoreFrequency() {
            return deepSnoreFrequency;
        }

        public Integer getDeepSnoreDb() {
            return deepSnoreDb;
        }

        public Integer getBodyMoveCount() {
            return bodyMoveCount;
        }

        public Integer getSnoreBodyMoveCount() {
            return snoreBodyMoveCount;
        }

        public Integer getDreamtalkMoveCount() {
            return dreamtalkMoveCount;
        }

        public Integer getNoiseMoveCount() {
            return noiseMoveCount;
        }

        public Integer getSpecialNoiseCount() {
            return specialNoiseCount;
        }

        public String getFallSleepDurationDataEx() {
            return fallSleepDurationDataEx;
        }

        public String getDeepSleepPercentDataEx() {
            return deepSleepPercentDataEx;
        }

        public String getSleepDurationDataEx() {
            return sleepDurationDataEx;
        }

        public Integer getSleepDurationStatus() {
            return sleepDurationStatus;
        }

        public Integer getFallSleepDurationStatus() {
            return fallSleepDurationStatus;
        }

        public Integer getDeepSleepRatioStatus() {
            return deepSleepRatioStatus;
        }

        /**
         * Never null, unlike the Integer getters around it.
         */
        public int getUserAge() {
            return userAge;
        }

        public Integer getSleepScoreEx() {
            return sleepScoreEx;
        }

        public Integer getSleepLevelEx() {
            return sleepLevelEx;
        }

        public String getSleepDescEx() {
            return sleepDescEx;
        }

        public String getMoreRecords() {
            return moreRecords;
        }

        /**
         * May return null, like the other Integer getters in this class.
         */
        public Integer getOtherVoiceCount() {
            return otherVoiceCount;
        }
    }
}
