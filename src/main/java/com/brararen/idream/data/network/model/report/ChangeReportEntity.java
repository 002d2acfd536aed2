/*
 * Carries a report response made of a message string, an int status and a nested ResultBean
 * holding the report values. Both levels are plain mutable holders: each getter returns its field
 * as stored and each setter overwrites it without any check, so nothing here computes or validates
 * a value. Callers reach a report value by calling getResult and then the needed ResultBean
 * getter, which works only once a ResultBean has been set.
 */
package com.brararen.idream.data.network.model.report;

public class ChangeReportEntity {

    /**
     * Stays null until setMessage runs, so code that prints or compares it must allow for null.
     */
    private String message;
    /**
     * Null until setResult runs; getResult().getSleepDeep() on such an entity throws
     * NullPointerException rather than returning 0.
     */
    private ResultBean result;
    /**
     * The envelope status is an int, while ResultBean keeps a separate status as a String, so one
     * is compared with == and the other with equals.
     */
    private int status;

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored ResultBean itself, so setters called on the returned object change what
     * every later getResult call sees.
     */
    public ResultBean getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Flat holder of the report values. Numeric fields are primitives, so any never set reads 0 or
     * 0.0 and cannot be told apart from a real zero; only description, rawData, region, status and
     * unique are references that can be null.
     */
    public static class ResultBean {
        private int snoreTotalDuration;
        private int averPauseSpan;
        /**
         * One of eight long fields, with date, s2liteEnd, s2liteStart, showTime, sleepEnd, updated
         * and wakeUp; they hold values above 2,147,483,647 that an int cannot, and storing one in
         * an int needs a cast that keeps only the low 32 bits.
         */
        private long created;
        private int dataType;
        private long date;
        private int dayScore;
        private int daySleepDegree;
        private String description;
        private int dream;
        private int dreamLand;
        /**
         * One of five double fields, with lightToDeepLimit, snoreFrequency, wakeLimit and
         * topDeabel; they keep fractions such as 0.35, whereas every other numeric field here is
         * an int or a long.
         */
        private double emptyLimit;
        private int environmentalNoise;
        /**
         * An int kept apart from the double snoreFrequency below; a value such as 2.5 can be
         * stored only in the latter.
         */
        private int frequency;
        private double lightToDeepLimit;
        private int loundness;
        private int maxPauseSpan;
        private int meanHRT;
        private int napCount;
        private String rawData;
        private String region;
        private long s2liteEnd;
        private long s2liteStart;
        private int selfEvaluation;
        private long showTime;
        private int sleepAge;
        private int sleepDeep;
        private long sleepEnd;
        /**
         * An int, while sleepEnd further down is a long, so arithmetic mixing the two is carried
         * out in long.
         */
        private int sleepEnter;
        private int sleepRecord;
        private int sleepShallow;
        private int sleepType;
        private int snoreCount;
        /**
         * A double here, while BreathLowRisk stores snoreFreqency as an int, so moving this value
         * there needs an explicit cast that truncates, e.g. 3.8 becomes 3.
         */
        private double snoreFrequency;
        private int snorePauseCount;
        private int snorePauseTotalTime;
        private int snorePercent;
        private int stopAlarm;
        /**
         * Text status, separate from the enclosing entity's int status; check for null before
         * calling equals on it.
         */
        private String status;
        private int turnOverCount;
        private String unique;
        private int unusualSeconds;
        private long updated;
        private double wakeLimit;
        private int wakeSleep;
        private long wakeUp;
        /**
         * A double here but an int in BreathLowRisk; casting 62.7 to int for that class gives 62,
         * and the fraction is lost.
         */
        private double topDeabel;

        /**
         * Each getter returns its field unchanged; primitive getters never return null, so a
         * missing value surfaces as 0 rather than as an exception.
         */
        public int getAverPauseSpan() {
            return averPauseSpan;
        }

        public long getCreated() {
            return created;
        }

        public int getDataType() {
            return dataType;
        }

        public long getDate() {
            return date;
        }

        public int getDayScore() {
            return dayScore;
        }

        public int getDaySleepDegree() {
            return daySleepDegree;
        }

        public String getDescription() {
            return description;
        }

        public int getDream() {
            return dream;
        }

        public int getDreamLand() {
            return dreamLand;
        }

        public double getEmptyLimit() {
            return emptyLimit;
        }

        public int getEnvironmentalNoise() {
            return environmentalNoise;
        }

        public int getFrequency() {
            return frequency;
        }

        public double getLightToDeepLimit() {
            return lightToDeepLimit;
        }

        public int getLoundness() {
            return loundness;
        }

        public int getMaxPauseSpan() {
            return maxPauseSpan;
        }

        public int getMeanHRT() {
            return meanHRT;
        }

        public int getNapCount() {
            return napCount;
        }

        /**
         * rawData is returned as stored; nothing in this class parses it or checks its format.
         */
        public String getRawData() {
            return rawData;
        }

        public String getRegion() {
            return region;
        }

        public long getS2liteEnd() {
            return s2liteEnd;
        }

        public long getS2liteStart() {
            return s2liteStart;
        }

        public int getSelfEvaluation() {
            return selfEvaluation;
        }

        public long getShowTime() {
            return showTime;
        }

        public int getSleepAge() {
            return sleepAge;
        }

        public int getSleepDeep() {
            return sleepDeep;
        }

        public long getSleepEnd() {
            return sleepEnd;
        }

        public int getSleepEnter() {
            return sleepEnter;
        }

        public int getSleepRecord() {
            return sleepRecord;
        }

        public int getSleepShallow() {
            return sleepShallow;
        }

        public int getSleepType() {
            return sleepType;
        }

        public int getSnoreCount() {
            return snoreCount;
        }

        public double getSnoreFrequency() {
            return snoreFrequency;
        }

        public int getSnorePauseCount() {
            return snorePauseCount;
        }

        public int getSnorePauseTotalTime() {
            return snorePauseTotalTime;
        }

        public int getSnorePercent() {
            return snorePercent;
        }

        public int getSnoreTotalDuration() {
            return snoreTotalDuration;
        }

        public String getStatus() {
            return status;
        }

        public int getStopAlarm() {
            return stopAlarm;
        }

        public double getTopDeabel() {
            return topDeabel;
        }

        public int getTurnOverCount() {
            return turnOverCount;
        }

        public String getUnique() {
            return unique;
        }

        public int getUnusualSeconds() {
            return unusualSeconds;
        }

        public long getUpdated() {
            return updated;
        }

        public double getWakeLimit() {
            return wakeLimit;
        }

        public int getWakeSleep() {
            return wakeSleep;
        }

        public long getWakeUp() {
            return wakeUp;
        }

        /**
         * Each setter stores its argument unchanged with no range, sign or ordering check, so a
         * negative count or a sleepEnd smaller than s2liteStart is kept as given.
         */
        public void setAverPauseSpan(int averPauseSpan) {
            this.averPauseSpan = averPauseSpan;
        }

        public void setCreated(long created) {
            this.created = created;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public void setDayScore(int dayScore) {
            this.dayScore = dayScore;
        }

        public void setDaySleepDegree(int daySleepDegree) {
            this.daySleepDegree = daySleepDegree;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDream(int dream) {
            this.dream = dream;
        }

        public void setDreamLand(int dreamLand) {
            this.dreamLand = dreamLand;
        }

        public void setEmptyLimit(double emptyLimit) {
            this.emptyLimit = emptyLimit;
        }

        public void setEnvironmentalNoise(int environmentalNoise) {
            this.environmentalNoise = environmentalNoise;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        public void setLightToDeepLimit(double lightToDeepLimit) {
            this.lightToDeepLimit = lightToDeepLimit;
        }

        public void setLoundness(int loundness) {
            this.loundness = loundness;
        }

        public void setMaxPauseSpan(int maxPauseSpan) {
            this.maxPauseSpan = maxPauseSpan;
        }

        public void setMeanHRT(int meanHRT) {
            this.meanHRT = meanHRT;
        }

        public void setNapCount(int napCount) {
            this.napCount = napCount;
        }

        /**
         * Accepts null, after which getRawData returns null.
         */
        public void setRawData(String rawData) {
            this.rawData = rawData;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setS2liteEnd(long s2liteEnd) {
            this.s2liteEnd = s2liteEnd;
        }

        public void setS2liteStart(long s2liteStart) {
            this.s2liteStart = s2liteStart;
        }

        public void setSelfEvaluation(int selfEvaluation) {
            this.selfEvaluation = selfEvaluation;
        }

        public void setShowTime(long showTime) {
            this.showTime = showTime;
        }

        public void setSleepAge(int sleepAge) {
            this.sleepAge = sleepAge;
        }

        public void setSleepDeep(int sleepDeep) {
            this.sleepDeep = sleepDeep;
        }

        /**
         * Takes a long; an int argument widens without loss.
         */
        public void setSleepEnd(long sleepEnd) {
            this.sleepEnd = sleepEnd;
        }

        public void setSleepEnter(int sleepEnter) {
            this.sleepEnter = sleepEnter;
        }

        public void setSleepRecord(int sleepRecord) {
            this.sleepRecord = sleepRecord;
        }

        public void setSleepShallow(int sleepShallow) {
            this.sleepShallow = sleepShallow;
        }

        public void setSleepType(int sleepType) {
            this.sleepType = sleepType;
        }

        public void setSnoreCount(int snoreCount) {
            this.snoreCount = snoreCount;
        }

        public void setSnoreFrequency(double snoreFrequency) {
            this.snoreFrequency = snoreFrequency;
        }

        public void setSnorePauseCount(int snorePauseCount) {
            this.snorePauseCount = snorePauseCount;
        }

        public void setSnorePauseTotalTime(int snorePauseTotalTime) {
            this.snorePauseTotalTime = snorePauseTotalTime;
        }

        public void setSnorePercent(int snorePercent) {
            this.snorePercent = snorePercent;
        }

        public void setSnoreTotalDuration(int snoreTotalDuration) {
            this.snoreTotalDuration = snoreTotalDuration;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStopAlarm(int stopAlarm) {
            this.stopAlarm = stopAlarm;
        }

        /**
         * An int argument such as 62 widens to 62.0 automatically, and getTopDeabel then returns
         * the double.
         */
        public void setTopDeabel(double topDeabel) {
            this.topDeabel = topDeabel;
        }

        public void setTurnOverCount(int turnOverCount) {
            this.turnOverCount = turnOverCount;
        }

        public void setUnique(String unique) {
            this.unique = unique;
        }

        public void setUnusualSeconds(int unusualSeconds) {
            this.unusualSeconds = unusualSeconds;
        }

        public void setUpdated(long updated) {
            this.updated = updated;
        }

        public void setWakeLimit(double wakeLimit) {
            this.wakeLimit = wakeLimit;
        }

        public void setWakeSleep(int wakeSleep) {
            this.wakeSleep = wakeSleep;
        }

        /**
         * Accepts any 64-bit value, negative ones included, and getWakeUp returns it unchanged.
         */
        public void setWakeUp(long wakeUp) {
            this.wakeUp = wakeUp;
        }
    }
}
