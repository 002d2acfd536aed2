package com.brararen.idream.data.db.model;

import com.brararen.idream.data.db.model.healthreminder.SleepArchiversBean;

/**
 * One sleep session's durations, counts, thresholds and flags, all held as boxed Integer, Long,
 * Float, Boolean or as String. Null means "not set". Any arithmetic or comparison that unboxes an
 * unset field throws NullPointerException.
 */
public class SleepRecord implements SleepArchiversBean {

    private Long id;

    private Integer avePauseSpan;

    /**
     * beginTime, endTime, showTime and wakeUp are Strings, while sleepData is a Long. No format is
     * checked here, and nothing enforces that beginTime precedes endTime.
     */
    private String beginTime;

    private Integer dataType;

    private Integer deepSleep;

    /**
     * deviceIsUpload, userIsUpload, transportFlag and transportReportFlag are Integers rather than
     * Booleans. Any int value, or null, can be stored, and this class defines no allowed set.
     */
    private Integer deviceIsUpload;

    /**
     * dreamCount and dreamNum, like snoreCount and snoreNum, are separate fields with their own
     * setters. Writing one never updates the other.
     */
    private Integer dreamCount;

    private Integer dreamStatus;

    private String endTime;

    /**
     * empetyLimit, lightToDeepLimit and wakeLimit are Floats. A null limit cannot be unboxed for
     * comparison, and comparisons follow float rounding and NaN rules.
     */
    private Float empetyLimit;

    private Integer fallinSleep;

    /**
     * isLongest is an Integer while isNightLongest and isNoonLongest are Boolean. All three are
     * set independently, and nothing here keeps them consistent with each other.
     */
    private Integer isLongest;

    /**
     * For these Boolean fields the accessors are getIsNightLongest and getIsNoonLongest. Bean
     * introspection therefore reports the properties as "isNightLongest" and "isNoonLongest".
     */
    private Boolean isNightLongest;

    private Boolean isNoonLongest;

    private Integer lightSleep;

    private String loginID;

    private Float lightToDeepLimit;

    private Integer maxPauseSpan;

    private Integer snorePersent;

    private Integer snorePauseTotalTime;

    private Integer snorePauseCount;

    /**
     * The accessors are getMEnergy and setMEnergy. Bean introspection keeps a name whose first two
     * letters are upper case as it is, so the derived property is "MEnergy", not "mEnergy".
     */
    private Float mEnergy;

    private Integer score;

    private String showTime;

    private Integer snoreCount;

    private Integer snoreFreqency;

    private Integer snoreScore;

    private Long sleepData;

    private Integer sleepStatus;

    private Integer snoreTotalDuration;

    private Integer snorePureTotalTime;

    private Integer topDeabel;

    private Integer userIsUpload;

    private Float wakeLimit;

    private Integer wakeSleep;

    private String wakeUp;

    private Integer sleepAge;

    private String sleepMarks;

    private Integer snoreNum;

    private Integer noiseNum;

    private Integer dreamNum;

    private Integer transportFlag;

    private Integer transportReportFlag;

    private Integer sleepType;

    private Integer environmentNoise;

    private Integer turnOverCount;

    private Integer notDetected;

    /**
     * rawData is a plain String; this class imposes no length limit and does no parsing.
     */
    private String rawData;
    /**
     * stopAlarm is both the last field and the last constructor parameter. Keep that pairing when
     * appending fields.
     */
    private Integer stopAlarm;

    /**
     * Forty-nine positional parameters in field declaration order. Long runs of Integer
     * parameters, such as snoreCount, snoreFreqency and snoreScore, mean two swapped arguments
     * still compile. A new field must go into both the field list and this signature at the same
     * position.
     */
    public SleepRecord(Long id, Integer avePauseSpan, String beginTime, Integer dataType, Integer deepSleep, Integer deviceIsUpload, Integer dreamCount, Integer dreamStatus, String endTime, Float empetyLimit, Integer fallinSleep, Integer isLongest, Boolean isNightLongest, Boolean isNoonLongest, Integer lightSleep, String loginID, Float lightToDeepLimit, Integer maxPauseSpan, Integer snorePersent, Integer snorePauseTotalTime, Integer snorePauseCount, Float mEnergy, Integer score, String showTime, Integer snoreCount, Integer snoreFreqency, Integer snoreScore, Long sleepData, Integer sleepStatus, Integer snoreTotalDuration, Integer snorePureTotalTime, Integer topDeabel, Integer userIsUpload, Float wakeLimit, Integer wakeSleep, String wakeUp, Integer sleepAge, String sleepMarks, Integer snoreNum, Integer noiseNum, Integer dreamNum, Integer transportFlag, Integer transportReportFlag, Integer sleepType, Integer environmentNoise, Integer turnOverCount, Integer notDetected, String rawData, Integer stopAlarm) {
        this.id = id;
        this.avePauseSpan = avePauseSpan;
        this.beginTime = beginTime;
        this.dataType = dataType;
        this.deepSleep = deepSleep;
        this.deviceIsUpload = deviceIsUpload;
        this.dreamCount = dreamCount;
        this.dreamStatus = dreamStatus;
        this.endTime = endTime;
        this.empetyLimit = empetyLimit;
        this.fallinSleep = fallinSleep;
        this.isLongest = isLongest;
        this.isNightLongest = isNightLongest;
        this.isNoonLongest = isNoonLongest;
        this.lightSleep = lightSleep;
        this.loginID = loginID;
        this.lightToDeepLimit = lightToDeepLimit;
        this.maxPauseSpan = maxPauseSpan;
        this.snorePersent = snorePersent;
        this.snorePauseTotalTime = snorePauseTotalTime;
        this.snorePauseCount = snorePauseCount;
        this.mEnergy = mEnergy;
        this.score = score;
        this.showTime = showTime;
        this.snoreCount = snoreCount;
        this.snoreFreqency = snoreFreqency;
        this.snoreScore = snoreScore;
        this.sleepData = sleepData;
        this.sleepStatus = sleepStatus;
        this.snoreTotalDuration = snoreTotalDuration;
        this.snorePureTotalTime = snorePureTotalTime;
        this.topDeabel = topDeabel;
        this.userIsUpload = userIsUpload;
        this.wakeLimit = wakeLimit;
        this.wakeSleep = wakeSleep;
        this.wakeUp = wakeUp;
        this.sleepAge = sleepAge;
        this.sleepMarks = sleepMarks;
        this.snoreNum = snoreNum;
        this.noiseNum = noiseNum;
        this.dreamNum = dreamNum;
        this.transportFlag = transportFlag;
        this.transportReportFlag = transportReportFlag;
        this.sleepType = sleepType;
        this.environmentNoise = environmentNoise;
        this.turnOverCount = turnOverCount;
        this.notDetected = notDetected;
        this.rawData = rawData;
        this.stopAlarm = stopAlarm;
    }

    /**
     * The explicit super() call does nothing beyond the implicit one, so every field stays null.
     */
    public SleepRecord() {
        super();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getAvePauseSpan() {
        return avePauseSpan;
    }

    public void setAvePauseSpan(Integer avePauseSpan) {
        this.avePauseSpan = avePauseSpan;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public Integer getDataType() {
        return dataType;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public Integer getDeepSleep() {
        return deepSleep;
    }

    public void setDeepSleep(Integer deepSleep) {
        this.deepSleep = deepSleep;
    }

    public Integer getDeviceIsUpload() {
        return deviceIsUpload;
    }

    public void setDeviceIsUpload(Integer deviceIsUpload) {
        this.deviceIsUpload = deviceIsUpload;
    }

    public Integer getDreamCount() {
        return dreamCount;
    }

    public void setDreamCount(Integer dreamCount) {
        this.dreamCount = dreamCount;
    }

    public Integer getDreamStatus() {
        return dreamStatus;
    }

    public void setDreamStatus(Integer dreamStatus) {
        this.dreamStatus = dreamStatus;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Float getEmpetyLimit() {
        return empetyLimit;
    }

    public void setEmpetyLimit(Float empetyLimit) {
        this.empetyLimit = empetyLimit;
    }

    public Integer getFallinSleep() {
        return fallinSleep;
    }

    public void setFallinSleep(Integer fallinSleep) {
        this.fallinSleep = fallinSleep;
    }

    public Integer getIsLongest() {
        return isLongest;
    }

    public void setIsLongest(Integer isLongest) {
        this.isLongest = isLongest;
    }

    public Boolean getIsNightLongest() {
        return isNightLongest;
    }

    public void setIsNightLongest(Boolean isNightLongest) {
        this.isNightLongest = isNightLongest;
    }

    public Boolean getIsNoonLongest() {
        return isNoonLongest;
    }

    public void setIsNoonLongest(Boolean isNoonLongest) {
        this.isNoonLongest = isNoonLongest;
    }

    public Integer getLightSleep() {
        return lightSleep;
    }

    public void setLightSleep(Integer lightSleep) {
        this.lightSleep = lightSleep;
    }

    public String getLoginID() {
        return loginID;
    }

    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }

    public Float getLightToDeepLimit() {
        return lightToDeepLimit;
    }

    public void setLightToDeepLimit(Float lightToDeepLimit) {
        this.lightToDeepLimit = lightToDeepLimit;
    }

    public Integer getMaxPauseSpan() {
        return maxPauseSpan;
    }

    public void setMaxPauseSpan(Integer maxPauseSpan) {
        this.maxPauseSpan = maxPauseSpan;
    }

    public Integer getSnorePersent() {
        return snorePersent;
    }

    public void setSnorePersent(Integer snorePersent) {
        this.snorePersent = snorePersent;
    }

    public Integer getSnorePauseTotalTime() {
        return snorePauseTotalTime;
    }

    public void setSnorePauseTotalTime(Integer snorePauseTotalTime) {
        this.snorePauseTotalTime = snorePauseTotalTime;
    }

    public Integer getSnorePauseCount() {
        return snorePauseCount;
    }

    public void setSnorePauseCount(Integer snorePauseCount) {
        this.snorePauseCount = snorePauseCount;
    }

    public Float getMEnergy() {
        return mEnergy;
    }

    public void setMEnergy(Float mEnergy) {
        this.mEnergy = mEnergy;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public Integer getSnoreCount() {
        return snoreCount;
    }

    public void setSnoreCount(Integer snoreCount) {
        this.snoreCount = snoreCount;
    }

    public Integer getSnoreFreqency() {
        return snoreFreqency;
    }

    public void setSnoreFreqency(Integer snoreFreqency) {
        this.snoreFreqency = snoreFreqency;
    }

    public Integer getSnoreScore() {
        return snoreScore;
    }

    public void setSnoreScore(Integer snoreScore) {
        this.snoreScore = snoreScore;
    }

    public Long getSleepData() {
        return sleepData;
    }

    public void setSleepData(Long sleepData) {
        this.sleepData = sleepData;
    }

    public Integer getSleepStatus() {
        return sleepStatus;
    }

    public void setSleepStatus(Integer sleepStatus) {
        this.sleepStatus = sleepStatus;
    }

    public Integer getSnoreTotalDuration() {
        return snoreTotalDuration;
    }

    public void setSnoreTotalDuration(Integer snoreTotalDuration) {
        this.snoreTotalDuration = snoreTotalDuration;
    }

    public Integer getSnorePureTotalTime() {
        return snorePureTotalTime;
    }

    public void setSnorePureTotalTime(Integer snorePureTotalTime) {
        this.snorePureTotalTime = snorePureTotalTime;
    }

    public Integer getTopDeabel() {
        return topDeabel;
    }

    public void setTopDeabel(Integer topDeabel) {
        this.topDeabel = topDeabel;
    }

    public Integer getUserIsUpload() {
        return userIsUpload;
    }

    public void setUserIsUpload(Integer userIsUpload) {
        this.userIsUpload = userIsUpload;
    }

    public Float getWakeLimit() {
        return wakeLimit;
    }

    public void setWakeLimit(Float wakeLimit) {
        this.wakeLimit = wakeLimit;
    }

    public Integer getWakeSleep() {
        return wakeSleep;
    }

    public void setWakeSleep(Integer wakeSleep) {
        this.wakeSleep = wakeSleep;
    }

    public String getWakeUp() {
        return wakeUp;
    }

    public void setWakeUp(String wakeUp) {
        this.wakeUp = wakeUp;
    }

    public Integer getSleepAge() {
        return sleepAge;
    }

    public void setSleepAge(Integer sleepAge) {
        this.sleepAge = sleepAge;
    }

    public String getSleepMarks() {
        return sleepMarks;
    }

    public void setSleepMarks(String sleepMarks) {
        this.sleepMarks = sleepMarks;
    }

    public Integer getSnoreNum() {
        return snoreNum;
    }

    public void setSnoreNum(Integer snoreNum) {
        this.snoreNum = snoreNum;
    }

    public Integer getNoiseNum() {
        return noiseNum;
    }

    public void setNoiseNum(Integer noiseNum) {
        this.noiseNum = noiseNum;
    }

    public Integer getDreamNum() {
        return dreamNum;
    }

    public void setDreamNum(Integer dreamNum) {
        this.dreamNum = dreamNum;
    }

    public Integer getTransportFlag() {
        return transportFlag;
    }

    public void setTransportFlag(Integer transportFlag) {
        this.transportFlag = transportFlag;
    }

    public Integer getTransportReportFlag() {
        return transportReportFlag;
    }

    public void setTransportReportFlag(Integer transportReportFlag) {
        this.transportReportFlag = transportReportFlag;
    }

    public Integer getSleepType() {
        return sleepType;
    }

    public void setSleepType(Integer sleepType) {
        this.sleepType = sleepType;
    }

    public Integer getEnvironmentNoise() {
        return environmentNoise;
    }

    public void setEnvironmentNoise(Integer environmentNoise) {
        this.environmentNoise = environmentNoise;
    }

    public Integer getTurnOverCount() {
        return turnOverCount;
    }

    public void setTurnOverCount(Integer turnOverCount) {
        this.turnOverCount = turnOverCount;
    }

    public Integer getNotDetected() {
        return notDetected;
    }

    public void setNotDetected(Integer notDetected) {
        this.notDetected = notDetected;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public Integer getStopAlarm() {
        return stopAlarm;
    }

    public void setStopAlarm(Integer stopAlarm) {
        this.stopAlarm = stopAlarm;
    }

    /** As an entry of the sleep archive: made when the night began (ms; 0 when the time is unset). */
    @Override
    public long getCreate() {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault()).parse(beginTime).getTime();
        } catch (java.text.ParseException | NullPointerException e) {
            return 0;
        }
    }

    @Override
    public String getArchiversType() {
        return "sleepRecord";
    }
}
