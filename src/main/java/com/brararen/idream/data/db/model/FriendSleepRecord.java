/*
 * Holds one sleep record as a plain mutable bean with no behaviour of its own. The all-arguments
 * constructor copies each parameter into the field of the same name, and the no-argument
 * constructor leaves every field unset. Every field has a getter and a setter that return or store
 * the value unchanged. Nothing here computes, validates or converts a value, so any rule on range,
 * format or consistency must be kept by the code that fills and reads the record. Every field is a
 * wrapper or reference type, so any of them can be null.
 */
package com.brararen.idream.data.db.model;

public class FriendSleepRecord {

    /**
     * Long rather than long, so a record whose id was never assigned reads back as null instead of
     * 0.
     */
    private Long id;
    private Integer avePauseSpan;
    /**
     * beginTime, endTime, showTime and wakeUp are stored as plain Strings. Nothing here parses
     * them, checks their format or checks that the begin time comes before the end time.
     */
    private String beginTime;
    private Integer dataType;
    private Integer deepSleep;
    private Integer deviceIsUpload;
    private Integer dreamCount;
    private Integer dreamStatus;
    private String endTime;
    /**
     * The Float limits (this one, lightToDeepLimit and wakeLimit) and mEnergy are boxed. Unboxing
     * an unset one into a primitive float throws NullPointerException.
     */
    private Float empetyLimit;
    private Integer fallinSleep;
    private Integer isLongest;
    /**
     * Unlike isLongest, which is an Integer, this flag is a Boolean. Callers test it with
     * true/false rather than a number, and null is a third possible state.
     */
    private Boolean isNightLongest;
    private Integer lightSleep;
    private String loginID;
    private Float lightToDeepLimit;
    private Integer maxPauseSpan;
    private Float mEnergy;
    private Integer score;
    private String showTime;
    private Integer snoreCount;
    private Integer snoreFreqency;
    private Integer snoreScore;
    private Long sleepData;
    private Integer sleepStatus;
    private Integer snoreTotalDuration;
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
    private Integer sleepType;
    private Integer environmentNoise;
    private Integer turnOverCount;

    /**
     * Stored as given, with no parsing; it is the last constructor parameter.
     */
    private String rawData;

    /**
     * Assigns each argument to its field and does nothing else: no null checks, defaults or range
     * checks. Long runs of neighbouring parameters share a type, such as the Integers deepSleep,
     * deviceIsUpload, dreamCount and dreamStatus. Passing two of them in swapped order still
     * compiles and silently stores values in the wrong fields. Any change to this parameter list
     * must be matched at every call site by position.
     */
    public FriendSleepRecord(Long id, Integer avePauseSpan, String beginTime, Integer dataType, Integer deepSleep,
                             Integer deviceIsUpload, Integer dreamCount, Integer dreamStatus,
                             String endTime, Float empetyLimit, Integer fallinSleep,
                             Integer isLongest, Boolean isNightLongest, Integer lightSleep,
                             String loginID, Float lightToDeepLimit, Integer maxPauseSpan,
                             Float mEnergy, Integer score, String showTime,
                             Integer snoreCount, Integer snoreFreqency,
                             Integer snoreScore, Long sleepData, Integer sleepStatus,
                             Integer snoreTotalDuration, Integer topDeabel,
                             Integer userIsUpload, Float wakeLimit, Integer wakeSleep,
                             String wakeUp, Integer sleepAge, String sleepMarks, Integer snoreNum,
                             Integer noiseNum, Integer dreamNum, Integer transportFlag,Integer sleepType,
                             Integer environmentNoise,Integer turnOverCount,String rawData) {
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
        this.lightSleep = lightSleep;
        this.loginID = loginID;
        this.lightToDeepLimit = lightToDeepLimit;
        this.maxPauseSpan = maxPauseSpan;
        this.mEnergy = mEnergy;
        this.score = score;
        this.showTime = showTime;
        this.snoreCount = snoreCount;
        this.snoreFreqency = snoreFreqency;
        this.snoreScore = snoreScore;
        this.sleepData = sleepData;
        this.sleepStatus = sleepStatus;
        this.snoreTotalDuration = snoreTotalDuration;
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
        this.sleepType = sleepType;
        this.environmentNoise = environmentNoise;
        this.turnOverCount = turnOverCount;
        this.rawData=rawData;
    }

    /**
     * Every field starts as null; values are then filled in through the setters.
     */
    public FriendSleepRecord() {
    }

    public Long getId() {
        return id;
    }

    /**
     * This setter and every other setter in the class store the argument as given, including null,
     * with no validation.
     */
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

    /**
     * Returns an Integer, not a boolean. Assigning an unset value to an int, or comparing it with
     * a number, unboxes null and throws NullPointerException.
     */
    public Integer getIsLongest() {
        return isLongest;
    }

    public void setIsLongest(Integer isLongest) {
        this.isLongest = isLongest;
    }

    /**
     * Writing if (getIsNightLongest()) throws NullPointerException when the flag was never set,
     * because the null Boolean is unboxed.
     */
    public Boolean getIsNightLongest() {
        return isNightLongest;
    }

    public void setIsNightLongest(Boolean isNightLongest) {
        this.isNightLongest = isNightLongest;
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

    /**
     * The accessor names use a capital M for the field mEnergy. Under JavaBeans naming rules the
     * property is therefore seen as MEnergy, not mEnergy, by anything that maps properties from
     * getter names.
     */
    public Float getMEnergy() {
        return mEnergy;
    }

    public void setMEnergy(Float mEnergy) {
        this.mEnergy = mEnergy;
    }

    /**
     * Returns null when no score was set, so assigning the result straight to an int throws
     * NullPointerException.
     */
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

    public String getRawData() {
        return rawData;
    }

    /**
     * Stores the string unchanged; it is kept separately from, and not derived from, the other
     * fields.
     */
    public void setRawData(String rawData) {
        this.rawData = rawData;
    }
}
