/*
 * Holds one sleep session as a mutable set of values and lets it join the sleep archive through
 * SleepArchiversBean. Fields up to moreRecords go in together through the long constructor or one
 * by one through setters. The fields declared after that first accessor block have setters only,
 * so the long constructor leaves them null. Only two methods compute anything: getCreate turns
 * beginTime into epoch milliseconds by parsing it against a fixed pattern, falling back to 0, and
 * getArchiversType returns a fixed tag.
 */
package com.brararen.idream.data.db.model;

import com.brararen.idream.data.db.model.healthreminder.SleepArchiversBean;

public class SleepRecord implements SleepArchiversBean {

    /**
     * Boxed, and null after the no-argument constructor. This class never assigns an id on its
     * own, so a fresh record reads back null until setId or the long constructor supplies one.
     */
    private Long id;

    private Integer avePauseSpan;

    /**
     * beginTime is the one field another method depends on: getCreate parses it with the pattern
     * yyyy-MM-dd HH:mm:ss. A value that does not start in that shape still stores fine here, but
     * makes getCreate return 0.
     */
    private String beginTime;

    private Integer dataType;

    private Integer deepSleep;

    private Integer deviceIsUpload;

    private Integer dreamCount;

    private Integer dreamStatus;

    /**
     * Stored as text like beginTime, but no method here parses it. getCreate ignores it, and
     * nothing checks that it comes after beginTime.
     */
    private String endTime;

    /**
     * empetyLimit, lightToDeepLimit and wakeLimit are boxed Floats. Reading one into a primitive
     * float while it is null throws NullPointerException.
     */
    private Float empetyLimit;

    private Integer fallinSleep;

    /**
     * isLongest is an Integer, while isNightLongest and isNoonLongest below are Booleans. Moving a
     * value between them needs an explicit conversion, and null is a third possible state for all
     * three.
     */
    private Integer isLongest;

    private Boolean isNightLongest;

    private Boolean isNoonLongest;

    private Integer lightSleep;

    private String loginID;

    private Float lightToDeepLimit;

    private Integer maxPauseSpan;

    /**
     * An Integer with no range check, so a fractional share cannot be stored without scaling or
     * truncation. Out-of-range or negative values are kept as given.
     */
    private Integer snorePersent;

    private Integer snorePauseTotalTime;

    private Integer snorePauseCount;

    private Float mEnergy;

    private Integer score;

    private String showTime;

    private Integer snoreCount;

    private Integer snoreFreqency;

    private Integer snoreScore;

    /**
     * A Long among Integer counters, so its range is not limited to int. Code that narrows it to
     * int can lose the high bits.
     */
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

    /**
     * transportFlag and transportReportFlag are independent Integers. Setting one leaves the other
     * untouched, and any integer is accepted, not only 0 or 1.
     */
    private Integer transportFlag;

    private Integer transportReportFlag;

    /**
     * sleepType and dataType are separate Integers; nothing here keeps them consistent with each
     * other.
     */
    private Integer sleepType;

    private Integer environmentNoise;

    private Integer turnOverCount;

    private Integer notDetected;

    private String rawData;
    private Integer stopAlarm;

    /**
     * A String key that this class neither generates nor checks, so two records can hold the same
     * value or none at all.
     */
    private String unique;

    /**
     * region, zone and version are free text stored as given. zone plays no part in getCreate,
     * which parses in the JVM default time zone whatever zone holds.
     */
    private String region;

    private String zone;

    private String version;

    /**
     * The underscore is kept in getWake_list and setWake_list, so the JavaBeans property name is
     * wake_list as well. Renaming only the field leaves what accessor-based tools see unchanged.
     */
    private String wake_list;

    /**
     * explain and isFeedback are Boolean wrappers, so each can be null, true or false. An if on
     * the getter's result throws NullPointerException when the value is null.
     */
    private Boolean explain;

    private String explainResult;

    private Boolean isFeedback;

    /**
     * careInfoUpload is a Boolean wrapper, separate from the Integer deviceIsUpload and
     * userIsUpload. The three upload markers use different types and are never synchronised here.
     */
    private Boolean careInfoUpload;

    private String clickBeginTime;

    /**
     * For the i-prefixed fields the accessors are named like getIDeepScale_Score. JavaBeans keeps
     * a name whose first two letters are capitals as it is, so the property seen through the
     * accessors is IDeepScale_Score, not the field name iDeepScale_Score.
     */
    private Integer iDeepScale_Score;

    private Integer iSleepDuration_Score;

    private Integer iFallSleepTime_Score;

    private Integer iFallSleepDuration_Score;

    private Integer iWake_Score;

    private Integer iGetupStable_Score;

    private Integer iWakeUpCount;

    /**
     * These Ex-suffixed fields, like the other text fields here, are plain Strings. This class
     * never parses or validates their content, so whatever structure they carry is neither checked
     * nor read here.
     */
    private String snoreDataEx;

    private String noiseDataEx;

    private String physicalDataEx;

    private String sleepDurationEx;

    private String sleepEnterEx;

    private String sleepDeepEx;

    private String sleepDeepProportionEx;

    private String sleepMemberEx;

    /**
     * The counters from here to specialNoiseCount are boxed Integers with no range checks.
     * Negative or null values are stored exactly as given.
     */
    private Integer backgroundVolume;

    private Integer lightSnoreFrequency;

    private Integer lightSnoreDb;

    private Integer deepSnoreFrequency;

    private Integer deepSnoreDb;

    /**
     * bodyMoveCount and the snore, dreamtalk and noise move counts are stored separately. Nothing
     * here checks that the parts add up to, or stay below, the total.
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
     * The only primitive field in the class, so it defaults to 0 rather than null. getUserAge
     * therefore cannot report it as unset, and a 0 read back looks the same as an age never
     * supplied.
     */
    private long userAge;

    private Integer sleepLevelEx;

    private String sleepDescEx;

    /**
     * The last field the long constructor takes. Every field declared after the accessors below is
     * reachable only through its setter.
     */
    private String moreRecords;

    /**
     * Assigns each parameter to the field of the same name and does nothing else. Arguments are
     * positional in field order, and long runs of them share a type, so two swapped arguments
     * compile and only show up as misplaced values. userAge is a primitive long, so passing a null
     * Long there throws NullPointerException while unboxing.
     */
    public SleepRecord(Long id, Integer avePauseSpan, String beginTime, Integer dataType, Integer deepSleep, Integer deviceIsUpload, Integer dreamCount, Integer dreamStatus, String endTime, Float empetyLimit, Integer fallinSleep, Integer isLongest, Boolean isNightLongest, Boolean isNoonLongest, Integer lightSleep, String loginID, Float lightToDeepLimit, Integer maxPauseSpan, Integer snorePersent, Integer snorePauseTotalTime, Integer snorePauseCount, Float mEnergy, Integer score, String showTime, Integer snoreCount, Integer snoreFreqency, Integer snoreScore, Long sleepData, Integer sleepStatus, Integer snoreTotalDuration, Integer snorePureTotalTime, Integer topDeabel, Integer userIsUpload, Float wakeLimit, Integer wakeSleep, String wakeUp, Integer sleepAge, String sleepMarks, Integer snoreNum, Integer noiseNum, Integer dreamNum, Integer transportFlag, Integer transportReportFlag, Integer sleepType, Integer environmentNoise, Integer turnOverCount, Integer notDetected, String rawData, Integer stopAlarm, String unique, String region, String zone, String version, String wake_list, Boolean explain, String explainResult, Boolean isFeedback, Boolean careInfoUpload, String clickBeginTime, Integer iDeepScale_Score, Integer iSleepDuration_Score, Integer iFallSleepTime_Score, Integer iFallSleepDuration_Score, Integer iWake_Score, Integer iGetupStable_Score, Integer iWakeUpCount, String snoreDataEx, String noiseDataEx, String physicalDataEx, String sleepDurationEx, String sleepEnterEx, String sleepDeepEx, String sleepDeepProportionEx, String sleepMemberEx, Integer backgroundVolume, Integer lightSnoreFrequency, Integer lightSnoreDb, Integer deepSnoreFrequency, Integer deepSnoreDb, Integer bodyMoveCount, Integer snoreBodyMoveCount, Integer dreamtalkMoveCount, Integer noiseMoveCount, Integer specialNoiseCount, String fallSleepDurationDataEx, String deepSleepPercentDataEx, String sleepDurationDataEx, long userAge, Integer sleepLevelEx, String sleepDescEx, String moreRecords) {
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
        this.unique = unique;
        this.region = region;
        this.zone = zone;
        this.version = version;
        this.wake_list = wake_list;
        this.explain = explain;
        this.explainResult = explainResult;
        this.isFeedback = isFeedback;
        this.careInfoUpload = careInfoUpload;
        this.clickBeginTime = clickBeginTime;
        this.iDeepScale_Score = iDeepScale_Score;
        this.iSleepDuration_Score = iSleepDuration_Score;
        this.iFallSleepTime_Score = iFallSleepTime_Score;
        this.iFallSleepDuration_Score = iFallSleepDuration_Score;
        this.iWake_Score = iWake_Score;
        this.iGetupStable_Score = iGetupStable_Score;
        this.iWakeUpCount = iWakeUpCount;
        this.snoreDataEx = snoreDataEx;
        this.noiseDataEx = noiseDataEx;
        this.physicalDataEx = physicalDataEx;
        this.sleepDurationEx = sleepDurationEx;
        this.sleepEnterEx = sleepEnterEx;
        this.sleepDeepEx = sleepDeepEx;
        this.sleepDeepProportionEx = sleepDeepProportionEx;
        this.sleepMemberEx = sleepMemberEx;
        this.backgroundVolume = backgroundVolume;
        this.lightSnoreFrequency = lightSnoreFrequency;
        this.lightSnoreDb = lightSnoreDb;
        this.deepSnoreFrequency = deepSnoreFrequency;
        this.deepSnoreDb = deepSnoreDb;
        this.bodyMoveCount = bodyMoveCount;
        this.snoreBodyMoveCount = snoreBodyMoveCount;
        this.dreamtalkMoveCount = dreamtalkMoveCount;
        this.noiseMoveCount = noiseMoveCount;
        this.specialNoiseCount = specialNoiseCount;
        this.fallSleepDurationDataEx = fallSleepDurationDataEx;
        this.deepSleepPercentDataEx = deepSleepPercentDataEx;
        this.sleepDurationDataEx = sleepDurationDataEx;
        this.userAge = userAge;
        this.sleepLevelEx = sleepLevelEx;
        this.sleepDescEx = sleepDescEx;
        this.moreRecords = moreRecords;
    }

    /**
     * Leaves every boxed field null and userAge at 0; callers fill what they need through setters.
     */
    public SleepRecord() {
        // Calls Object's constructor explicitly. The compiler inserts the same call when it is
        // omitted, so this line has no further effect.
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

    /**
     * A Boolean wrapper takes the get prefix, because JavaBeans accepts the is prefix only for
     * primitive boolean. This pair therefore exposes the property isNightLongest.
     */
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

    /**
     * The accessor pair is getMEnergy and setMEnergy, so JavaBeans introspection names the
     * property MEnergy rather than mEnergy. Tools that map by accessor and tools that map by field
     * will therefore use different keys.
     */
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

    /**
     * Returns the stored String unchanged. Because String is immutable, callers can read the key
     * but cannot alter the record's copy through it.
     */
    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getWake_list() {
        return wake_list;
    }

    public void setWake_list(String wake_list) {
        this.wake_list = wake_list;
    }

    /**
     * Returns null, not false, when explain was never set. Boolean.TRUE.equals(getExplain()) tests
     * it without risking an unboxing exception.
     */
    public Boolean getExplain() {
        return explain;
    }

    public void setExplain(Boolean explain) {
        this.explain = explain;
    }

    public String getExplainResult() {
        return explainResult;
    }

    public void setExplainResult(String explainResult) {
        this.explainResult = explainResult;
    }

    public Boolean getIsFeedback() {
        return isFeedback;
    }

    public void setIsFeedback(Boolean isFeedback) {
        this.isFeedback = isFeedback;
    }

    public Boolean getCareInfoUpload() {
        return careInfoUpload;
    }

    public void setCareInfoUpload(Boolean careInfoUpload) {
        this.careInfoUpload = careInfoUpload;
    }

    /**
     * A time-named String separate from beginTime. getCreate reads only beginTime, so setting this
     * has no effect on the archive time.
     */
    public String getClickBeginTime() {
        return clickBeginTime;
    }

    public void setClickBeginTime(String clickBeginTime) {
        this.clickBeginTime = clickBeginTime;
    }

    public Integer getIDeepScale_Score() {
        return iDeepScale_Score;
    }

    public void setIDeepScale_Score(Integer iDeepScale_Score) {
        this.iDeepScale_Score = iDeepScale_Score;
    }

    public Integer getISleepDuration_Score() {
        return iSleepDuration_Score;
    }

    public void setISleepDuration_Score(Integer iSleepDuration_Score) {
        this.iSleepDuration_Score = iSleepDuration_Score;
    }

    public Integer getIFallSleepTime_Score() {
        return iFallSleepTime_Score;
    }

    public void setIFallSleepTime_Score(Integer iFallSleepTime_Score) {
        this.iFallSleepTime_Score = iFallSleepTime_Score;
    }

    public Integer getIFallSleepDuration_Score() {
        return iFallSleepDuration_Score;
    }

    public void setIFallSleepDuration_Score(Integer iFallSleepDuration_Score) {
        this.iFallSleepDuration_Score = iFallSleepDuration_Score;
    }

    public Integer getIWake_Score() {
        return iWake_Score;
    }

    public void setIWake_Score(Integer iWake_Score) {
        this.iWake_Score = iWake_Score;
    }

    public Integer getIGetupStable_Score() {
        return iGetupStable_Score;
    }

    public void setIGetupStable_Score(Integer iGetupStable_Score) {
        this.iGetupStable_Score = iGetupStable_Score;
    }

    public Integer getIWakeUpCount() {
        return iWakeUpCount;
    }

    public void setIWakeUpCount(Integer iWakeUpCount) {
        this.iWakeUpCount = iWakeUpCount;
    }

    public String getSnoreDataEx() {
        return snoreDataEx;
    }

    public void setSnoreDataEx(String snoreDataEx) {
        this.snoreDataEx = snoreDataEx;
    }

    public String getNoiseDataEx() {
        return noiseDataEx;
    }

    public void setNoiseDataEx(String noiseDataEx) {
        this.noiseDataEx = noiseDataEx;
    }

    public String getPhysicalDataEx() {
        return physicalDataEx;
    }

    public void setPhysicalDataEx(String physicalDataEx) {
        this.physicalDataEx = physicalDataEx;
    }

    public String getSleepDurationEx() {
        return sleepDurationEx;
    }

    public void setSleepDurationEx(String sleepDurationEx) {
        this.sleepDurationEx = sleepDurationEx;
    }

    public String getSleepEnterEx() {
        return sleepEnterEx;
    }

    public void setSleepEnterEx(String sleepEnterEx) {
        this.sleepEnterEx = sleepEnterEx;
    }

    public String getSleepDeepEx() {
        return sleepDeepEx;
    }

    public void setSleepDeepEx(String sleepDeepEx) {
        this.sleepDeepEx = sleepDeepEx;
    }

    public String getSleepDeepProportionEx() {
        return sleepDeepProportionEx;
    }

    public void setSleepDeepProportionEx(String sleepDeepProportionEx) {
        this.sleepDeepProportionEx = sleepDeepProportionEx;
    }

    public String getSleepMemberEx() {
        return sleepMemberEx;
    }

    public void setSleepMemberEx(String sleepMemberEx) {
        this.sleepMemberEx = sleepMemberEx;
    }

    public Integer getBackgroundVolume() {
        return backgroundVolume;
    }

    public void setBackgroundVolume(Integer backgroundVolume) {
        this.backgroundVolume = backgroundVolume;
    }

    public Integer getLightSnoreFrequency() {
        return lightSnoreFrequency;
    }

    public void setLightSnoreFrequency(Integer lightSnoreFrequency) {
        this.lightSnoreFrequency = lightSnoreFrequency;
    }

    public Integer getLightSnoreDb() {
        return lightSnoreDb;
    }

    public void setLightSnoreDb(Integer lightSnoreDb) {
        this.lightSnoreDb = lightSnoreDb;
    }

    public Integer getDeepSnoreFrequency() {
        return deepSnoreFrequency;
    }

    public void setDeepSnoreFrequency(Integer deepSnoreFrequency) {
        this.deepSnoreFrequency = deepSnoreFrequency;
    }

    public Integer getDeepSnoreDb() {
        return deepSnoreDb;
    }

    public void setDeepSnoreDb(Integer deepSnoreDb) {
        this.deepSnoreDb = deepSnoreDb;
    }

    public Integer getBodyMoveCount() {
        return bodyMoveCount;
    }

    public void setBodyMoveCount(Integer bodyMoveCount) {
        this.bodyMoveCount = bodyMoveCount;
    }

    public Integer getSnoreBodyMoveCount() {
        return snoreBodyMoveCount;
    }

    public void setSnoreBodyMoveCount(Integer snoreBodyMoveCount) {
        this.snoreBodyMoveCount = snoreBodyMoveCount;
    }

    public Integer getDreamtalkMoveCount() {
        return dreamtalkMoveCount;
    }

    public void setDreamtalkMoveCount(Integer dreamtalkMoveCount) {
        this.dreamtalkMoveCount = dreamtalkMoveCount;
    }

    public Integer getNoiseMoveCount() {
        return noiseMoveCount;
    }

    public void setNoiseMoveCount(Integer noiseMoveCount) {
        this.noiseMoveCount = noiseMoveCount;
    }

    public Integer getSpecialNoiseCount() {
        return specialNoiseCount;
    }

    public void setSpecialNoiseCount(Integer specialNoiseCount) {
        this.specialNoiseCount = specialNoiseCount;
    }

    public String getFallSleepDurationDataEx() {
        return fallSleepDurationDataEx;
    }

    public void setFallSleepDurationDataEx(String fallSleepDurationDataEx) {
        this.fallSleepDurationDataEx = fallSleepDurationDataEx;
    }

    public String getDeepSleepPercentDataEx() {
        return deepSleepPercentDataEx;
    }

    public void setDeepSleepPercentDataEx(String deepSleepPercentDataEx) {
        this.deepSleepPercentDataEx = deepSleepPercentDataEx;
    }

    public String getSleepDurationDataEx() {
        return sleepDurationDataEx;
    }

    public void setSleepDurationDataEx(String sleepDurationDataEx) {
        this.sleepDurationDataEx = sleepDurationDataEx;
    }

    public long getUserAge() {
        return userAge;
    }

    /**
     * Takes a primitive long, so a caller passing a null Long unboxes it and throws
     * NullPointerException before this body runs.
     */
    public void setUserAge(long userAge) {
        this.userAge = userAge;
    }

    public Integer getSleepLevelEx() {
        return sleepLevelEx;
    }

    public void setSleepLevelEx(Integer sleepLevelEx) {
        this.sleepLevelEx = sleepLevelEx;
    }

    public String getSleepDescEx() {
        return sleepDescEx;
    }

    public void setSleepDescEx(String sleepDescEx) {
        this.sleepDescEx = sleepDescEx;
    }

    public String getMoreRecords() {
        return moreRecords;
    }

    public void setMoreRecords(String moreRecords) {
        this.moreRecords = moreRecords;
    }

    // report fields the download worker brings from the server (members for the screen users)
    private Long s2liteStart;
    /**
     * s2liteStart and s2liteEnd are boxed Longs set only through setters. Nothing here keeps the
     * end at or after the start, or ties either one to beginTime.
     */
    private Long s2liteEnd;
    /**
     * empty is an Integer stored independently of empetyLimit; neither setter touches the other
     * field.
     */
    private Integer empty;
    private String backgroundNoiseDataEx;
    private Integer sleepDurationStatus;
    private Integer fallSleepDurationStatus;
    private Integer deepSleepRatioStatus;
    /**
     * sleepScoreEx is separate from score and snoreScore. Setting one leaves the others as they
     * were, so they can disagree.
     */
    private Integer sleepScoreEx;
    private String sleepHabit;
    private Integer sleepHabitDays;
    private String preSleepState;
    private String postSleepState;
    private Float ahi;
    private String sleepRank;
    private Integer osaNumber;
    private Integer totalOSADuration;
    private Integer maxOSADuration;
    /**
     * A Long while the OSA durations around it are Integers. Nothing here relates it to beginTime,
     * s2liteStart or s2liteEnd.
     */
    private Long maxOSATimestamp;
    private Integer avgOSADuration;
    private Integer snoreAvgMaxVolume;
    private String continousSnoreInfo;
    private Integer otherVoiceCount;
    private Integer remDuration;
    private String poseList;
    private Integer totalDreamTalkDuration;
    private String wholeSnoreInfo;
    private Integer wholeSnoreFrenquency;
    private Float obstructiveRatio;
    private Float totalSnoreEnergyIndex;
    private Float snoreTimeIndex;
    private String obstructiveInfo;
    private Integer lastWakeDuration;
    /**
     * wakeThreadHold and lightThreadHold are set only through setters. They are separate from
     * wakeLimit and lightToDeepLimit, which the long constructor fills, and no method here copies
     * a value between the two pairs.
     */
    private Float wakeThreadHold;
    private Float lightThreadHold;

    public Long getS2liteStart() {
        return s2liteStart;
    }

    public void setS2liteStart(Long s2liteStart) {
        this.s2liteStart = s2liteStart;
    }

    public Long getS2liteEnd() {
        return s2liteEnd;
    }

    public void setS2liteEnd(Long s2liteEnd) {
        this.s2liteEnd = s2liteEnd;
    }

    public Integer getEmpty() {
        return empty;
    }

    public void setEmpty(Integer empty) {
        this.empty = empty;
    }

    public String getBackgroundNoiseDataEx() {
        return backgroundNoiseDataEx;
    }

    public void setBackgroundNoiseDataEx(String backgroundNoiseDataEx) {
        this.backgroundNoiseDataEx = backgroundNoiseDataEx;
    }

    public Integer getSleepDurationStatus() {
        return sleepDurationStatus;
    }

    public void setSleepDurationStatus(Integer sleepDurationStatus) {
        this.sleepDurationStatus = sleepDurationStatus;
    }

    public Integer getFallSleepDurationStatus() {
        return fallSleepDurationStatus;
    }

    public void setFallSleepDurationStatus(Integer fallSleepDurationStatus) {
        this.fallSleepDurationStatus = fallSleepDurationStatus;
    }

    public Integer getDeepSleepRatioStatus() {
        return deepSleepRatioStatus;
    }

    public void setDeepSleepRatioStatus(Integer deepSleepRatioStatus) {
        this.deepSleepRatioStatus = deepSleepRatioStatus;
    }

    public Integer getSleepScoreEx() {
        return sleepScoreEx;
    }

    public void setSleepScoreEx(Integer sleepScoreEx) {
        this.sleepScoreEx = sleepScoreEx;
    }

    public String getSleepHabit() {
        return sleepHabit;
    }

    public void setSleepHabit(String sleepHabit) {
        this.sleepHabit = sleepHabit;
    }

    public Integer getSleepHabitDays() {
        return sleepHabitDays;
    }

    public void setSleepHabitDays(Integer sleepHabitDays) {
        this.sleepHabitDays = sleepHabitDays;
    }

    public String getPreSleepState() {
        return preSleepState;
    }

    public void setPreSleepState(String preSleepState) {
        this.preSleepState = preSleepState;
    }

    public String getPostSleepState() {
        return postSleepState;
    }

    public void setPostSleepState(String postSleepState) {
        this.postSleepState = postSleepState;
    }

    /**
     * The pair getAHI and setAHI names the JavaBeans property AHI, while the field is ahi.
     * Accessor-based mapping and field-based mapping therefore use different keys.
     */
    public Float getAHI() {
        return ahi;
    }

    public void setAHI(Float ahi) {
        this.ahi = ahi;
    }

    public String getSleepRank() {
        return sleepRank;
    }

    public void setSleepRank(String sleepRank) {
        this.sleepRank = sleepRank;
    }

    /**
     * getOSANumber likewise gives the property OSANumber for the field osaNumber. The other OSA
     * accessors begin with a lower-case word such as total or max, so their property names match
     * their fields.
     */
    public Integer getOSANumber() {
        return osaNumber;
    }

    public void setOSANumber(Integer osaNumber) {
        this.osaNumber = osaNumber;
    }

    public Integer getTotalOSADuration() {
        return totalOSADuration;
    }

    public void setTotalOSADuration(Integer totalOSADuration) {
        this.totalOSADuration = totalOSADuration;
    }

    public Integer getMaxOSADuration() {
        return maxOSADuration;
    }

    public void setMaxOSADuration(Integer maxOSADuration) {
        this.maxOSADuration = maxOSADuration;
    }

    public Long getMaxOSATimestamp() {
        return maxOSATimestamp;
    }

    public void setMaxOSATimestamp(Long maxOSATimestamp) {
        this.maxOSATimestamp = maxOSATimestamp;
    }

    public Integer getAvgOSADuration() {
        return avgOSADuration;
    }

    public void setAvgOSADuration(Integer avgOSADuration) {
        this.avgOSADuration = avgOSADuration;
    }

    public Integer getSnoreAvgMaxVolume() {
        return snoreAvgMaxVolume;
    }

    public void setSnoreAvgMaxVolume(Integer snoreAvgMaxVolume) {
        this.snoreAvgMaxVolume = snoreAvgMaxVolume;
    }

    public String getContinousSnoreInfo() {
        return continousSnoreInfo;
    }

    public void setContinousSnoreInfo(String continousSnoreInfo) {
        this.continousSnoreInfo = continousSnoreInfo;
    }

    public Integer getOtherVoiceCount() {
        return otherVoiceCount;
    }

    public void setOtherVoiceCount(Integer otherVoiceCount) {
        this.otherVoiceCount = otherVoiceCount;
    }

    public Integer getRemDuration() {
        return remDuration;
    }

    public void setRemDuration(Integer remDuration) {
        this.remDuration = remDuration;
    }

    /**
     * Held as given; like the other list- and info-named Strings here, it is never split or parsed
     * by this class.
     */
    public String getPoseList() {
        return poseList;
    }

    public void setPoseList(String poseList) {
        this.poseList = poseList;
    }

    public Integer getTotalDreamTalkDuration() {
        return totalDreamTalkDuration;
    }

    public void setTotalDreamTalkDuration(Integer totalDreamTalkDuration) {
        this.totalDreamTalkDuration = totalDreamTalkDuration;
    }

    public String getWholeSnoreInfo() {
        return wholeSnoreInfo;
    }

    public void setWholeSnoreInfo(String wholeSnoreInfo) {
        this.wholeSnoreInfo = wholeSnoreInfo;
    }

    public Integer getWholeSnoreFrenquency() {
        return wholeSnoreFrenquency;
    }

    public void setWholeSnoreFrenquency(Integer wholeSnoreFrenquency) {
        this.wholeSnoreFrenquency = wholeSnoreFrenquency;
    }

    public Float getObstructiveRatio() {
        return obstructiveRatio;
    }

    public void setObstructiveRatio(Float obstructiveRatio) {
        this.obstructiveRatio = obstructiveRatio;
    }

    public Float getTotalSnoreEnergyIndex() {
        return totalSnoreEnergyIndex;
    }

    public void setTotalSnoreEnergyIndex(Float totalSnoreEnergyIndex) {
        this.totalSnoreEnergyIndex = totalSnoreEnergyIndex;
    }

    public Float getSnoreTimeIndex() {
        return snoreTimeIndex;
    }

    public void setSnoreTimeIndex(Float snoreTimeIndex) {
        this.snoreTimeIndex = snoreTimeIndex;
    }

    public String getObstructiveInfo() {
        return obstructiveInfo;
    }

    public void setObstructiveInfo(String obstructiveInfo) {
        this.obstructiveInfo = obstructiveInfo;
    }

    public Integer getLastWakeDuration() {
        return lastWakeDuration;
    }

    public void setLastWakeDuration(Integer lastWakeDuration) {
        this.lastWakeDuration = lastWakeDuration;
    }

    public Float getWakeThreadHold() {
        return wakeThreadHold;
    }

    public void setWakeThreadHold(Float wakeThreadHold) {
        this.wakeThreadHold = wakeThreadHold;
    }

    /**
     * The last plain accessor pair. Like every accessor, it stores or returns the reference with
     * no check, so null passes straight through.
     */
    public Float getLightThreadHold() {
        return lightThreadHold;
    }

    public void setLightThreadHold(Float lightThreadHold) {
        this.lightThreadHold = lightThreadHold;
    }

    /** As an entry of the sleep archive: made when the night began (ms; 0 when the time is unset). */
    @Override
    public long getCreate() {
        // Builds a new SimpleDateFormat on each call. SimpleDateFormat keeps parse state inside
        // the instance and is not thread-safe, so a per-call instance avoids sharing one across
        // threads.
        try {
            // Parses in the JVM default time zone and in lenient mode. The same text therefore
            // yields values that differ by the zone offset, 3,600,000 ms for zones one hour apart,
            // and out-of-range parts roll over instead of failing. DateFormat.parse reads from the
            // start of the text and ignores anything after the matched pattern, so trailing
            // characters do not trigger the fallback.
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault()).parse(beginTime).getTime();
        } catch (java.text.ParseException | NullPointerException e) {
            // A null beginTime makes parse throw NullPointerException, and text that does not
            // match throws ParseException. Both cases return 0, so a caller sees the same value
            // either way and cannot tell them apart.
            return 0;
        }
    }

    @Override
    public String getArchiversType() {
        // Returns the same fixed tag for every SleepRecord, whatever its fields hold, so each
        // instance falls under one archive type.
        return "sleepRecord";
    }
}
