/*
 * Holds the values of one report in mutable fields. Each field has a getter and a setter that read
 * or write it directly, with no checks, conversion or copying. Nested RiskBean entries fill two
 * separate lists, and lists of other model types are carried by reference. Nothing is computed
 * here, so callers can fill the object and read it back in any order.
 */
package com.brararen.idream.data.network.model.report;

import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.utils.SleepManage.SnorePieceBean;

import java.util.List;

import r3.StatisticalBean;

public class FlutterReportBean {
    /**
     * The setter keeps the caller's list itself rather than a copy. Later changes to that list, or
     * to the list the getter hands out, show up in this bean. The field is null until it is set.
     */
    private List<dreamRecord> audioList;
    /**
     * endTime and startTime are plain ints, and showTime is a separate String. Nothing here links
     * the three or checks that startTime comes before endTime.
     */
    private int endTime;
    private String frequencyAndSnore;
    private String frequencyAndSnoreAnalysis;
    /**
     * The loud, louder, quiet and soft durations are independent ints. No code here sums them or
     * compares them with snoreTotalTime.
     */
    private int loudSnoreDuration;
    private int louderSnoreDuration;
    /**
     * Percent values are stored exactly as given, with no range enforced. An unset one reads as 0,
     * which looks the same as a real zero.
     */
    private int moderatePercent;
    /**
     * Integer lists such as this one, snoreData, osaData and sleepPercent may hold null elements.
     * Unboxing such an element to an int at the caller throws NullPointerException.
     */
    private List<Integer> noiseData;
    private int normalSnorePercent;
    private List<Integer> osaData;
    private int osaLevel;
    private int osaPercent;
    private String physicalDataEx;
    private int quietSnoreDuration;
    /**
     * rawData, physicalDataEx and the analysis strings are held as opaque text; this class never
     * parses or checks them.
     */
    private String rawData;
    private String showTime;
    private int sleepAge;
    private String sleepDiary;
    private List<Integer> sleepPercent;
    private int sleepScore;
    private List<StatisticalBean> sleepStatistical;
    /**
     * sleeplessRisks and snoreRisks share the RiskBean type but are distinct fields, so each entry
     * lands only in the list it was set into.
     */
    private List<RiskBean> sleeplessRisks;
    private String snoreAnalysis;
    /**
     * This is a signed int, so negative values pass through unchanged, and the default is 0 when
     * it is never set.
     */
    private int snoreCompareToYesterday;
    private List<Integer> snoreData;
    private int snoreIndex;
    private String snoreLevel;
    private List<SnorePieceBean> snorePieces;
    private List<RiskBean> snoreRisks;
    private List<StatisticalBean> snoreStatistical;
    private int snoreTotalTime;
    private int softSnoreDuration;
    private int startTime;
    private int totalSnoreIndex;
    private int turnOverCount;
    private int turnOverEnergy;
    private int turnOverHeat;

    /**
     * One risk entry pairing an int value with two strings. Its fields are package-private, so
     * code in this package can read or write them without the accessors.
     */
    public static class RiskBean {
        String audio;
        /**
         * Defaults to 0 and audio and time default to null, so a freshly built entry has no usable
         * strings until setAudio and setTime run.
         */
        int data;
        String time;

        public String getAudio() {
            return this.audio;
        }

        public int getData() {
            return this.data;
        }

        public String getTime() {
            return this.time;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public void setData(int data) {
            this.data = data;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Returns the stored reference, not a copy, so edits through it change this bean's contents.
     */
    public List<dreamRecord> getAudioList() {
        return this.audioList;
    }

    public int getEndTime() {
        return this.endTime;
    }

    public String getFrequencyAndSnore() {
        return this.frequencyAndSnore;
    }

    public String getFrequencyAndSnoreAnalysis() {
        return this.frequencyAndSnoreAnalysis;
    }

    public int getLoudSnoreDuration() {
        return this.loudSnoreDuration;
    }

    public int getLouderSnoreDuration() {
        return this.louderSnoreDuration;
    }

    public int getModeratePercent() {
        return this.moderatePercent;
    }

    public List<Integer> getNoiseData() {
        return this.noiseData;
    }

    public int getNormalSnorePercent() {
        return this.normalSnorePercent;
    }

    public List<Integer> getOsaData() {
        return this.osaData;
    }

    public int getOsaLevel() {
        return this.osaLevel;
    }

    public int getOsaPercent() {
        return this.osaPercent;
    }

    public String getPhysicalDataEx() {
        return this.physicalDataEx;
    }

    public int getQuietSnoreDuration() {
        return this.quietSnoreDuration;
    }

    public String getRawData() {
        return this.rawData;
    }

    public String getShowTime() {
        return this.showTime;
    }

    public int getSleepAge() {
        return this.sleepAge;
    }

    public String getSleepDiary() {
        return this.sleepDiary;
    }

    public List<Integer> getSleepPercent() {
        return this.sleepPercent;
    }

    public int getSleepScore() {
        return this.sleepScore;
    }

    public List<StatisticalBean> getSleepStatistical() {
        return this.sleepStatistical;
    }

    /**
     * This returns the same list object each time it is called; if setSleeplessRisks was never
     * called, it returns null.
     */
    public List<RiskBean> getSleeplessRisks() {
        return this.sleeplessRisks;
    }

    public String getSnoreAnalysis() {
        return this.snoreAnalysis;
    }

    public int getSnoreCompareToYesterday() {
        return this.snoreCompareToYesterday;
    }

    public List<Integer> getSnoreData() {
        return this.snoreData;
    }

    public int getSnoreIndex() {
        return this.snoreIndex;
    }

    public String getSnoreLevel() {
        return this.snoreLevel;
    }

    public List<SnorePieceBean> getSnorePieces() {
        return this.snorePieces;
    }

    public List<RiskBean> getSnoreRisks() {
        return this.snoreRisks;
    }

    public List<StatisticalBean> getSnoreStatistical() {
        return this.snoreStatistical;
    }

    public int getSnoreTotalTime() {
        return this.snoreTotalTime;
    }

    public int getSoftSnoreDuration() {
        return this.softSnoreDuration;
    }

    public int getStartTime() {
        return this.startTime;
    }

    public int getTotalSnoreIndex() {
        return this.totalSnoreIndex;
    }

    public int getTurnOverCount() {
        return this.turnOverCount;
    }

    public int getTurnOverEnergy() {
        return this.turnOverEnergy;
    }

    public int getTurnOverHeat() {
        return this.turnOverHeat;
    }

    /**
     * Replaces the reference wholesale; the previous list is not cleared or merged into.
     */
    public void setAudioList(List<dreamRecord> audioList) {
        this.audioList = audioList;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setFrequencyAndSnore(String frequencyAndSnore) {
        this.frequencyAndSnore = frequencyAndSnore;
    }

    public void setFrequencyAndSnoreAnalysis(String frequencyAndSnoreAnalysis) {
        this.frequencyAndSnoreAnalysis = frequencyAndSnoreAnalysis;
    }

    public void setLoudSnoreDuration(int loudSnoreDuration) {
        this.loudSnoreDuration = loudSnoreDuration;
    }

    public void setLouderSnoreDuration(int louderSnoreDuration) {
        this.louderSnoreDuration = louderSnoreDuration;
    }

    public void setModeratePercent(int moderatePercent) {
        this.moderatePercent = moderatePercent;
    }

    public void setNoiseData(List<Integer> noiseData) {
        this.noiseData = noiseData;
    }

    public void setNormalSnorePercent(int normalSnorePercent) {
        this.normalSnorePercent = normalSnorePercent;
    }

    public void setOsaData(List<Integer> osaData) {
        this.osaData = osaData;
    }

    public void setOsaLevel(int osaLevel) {
        this.osaLevel = osaLevel;
    }

    public void setOsaPercent(int osaPercent) {
        this.osaPercent = osaPercent;
    }

    public void setPhysicalDataEx(String physicalDataEx) {
        this.physicalDataEx = physicalDataEx;
    }

    public void setQuietSnoreDuration(int quietSnoreDuration) {
        this.quietSnoreDuration = quietSnoreDuration;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setSleepAge(int sleepAge) {
        this.sleepAge = sleepAge;
    }

    public void setSleepDiary(String sleepDiary) {
        this.sleepDiary = sleepDiary;
    }

    public void setSleepPercent(List<Integer> sleepPercent) {
        this.sleepPercent = sleepPercent;
    }

    public void setSleepScore(int sleepScore) {
        this.sleepScore = sleepScore;
    }

    public void setSleepStatistical(List<StatisticalBean> sleepStatistical) {
        this.sleepStatistical = sleepStatistical;
    }

    public void setSleeplessRisks(List<RiskBean> sleeplessRisks) {
        this.sleeplessRisks = sleeplessRisks;
    }

    public void setSnoreAnalysis(String snoreAnalysis) {
        this.snoreAnalysis = snoreAnalysis;
    }

    public void setSnoreCompareToYesterday(int snoreCompareToYesterday) {
        this.snoreCompareToYesterday = snoreCompareToYesterday;
    }

    public void setSnoreData(List<Integer> snoreData) {
        this.snoreData = snoreData;
    }

    public void setSnoreIndex(int snoreIndex) {
        this.snoreIndex = snoreIndex;
    }

    public void setSnoreLevel(String snoreLevel) {
        this.snoreLevel = snoreLevel;
    }

    /**
     * As with the other list setters, passing null is accepted and later getter calls return null.
     */
    public void setSnorePieces(List<SnorePieceBean> snorePieces) {
        this.snorePieces = snorePieces;
    }

    public void setSnoreRisks(List<RiskBean> snoreRisks) {
        this.snoreRisks = snoreRisks;
    }

    public void setSnoreStatistical(List<StatisticalBean> snoreStatistical) {
        this.snoreStatistical = snoreStatistical;
    }

    public void setSnoreTotalTime(int snoreTotalTime) {
        this.snoreTotalTime = snoreTotalTime;
    }

    public void setSoftSnoreDuration(int softSnoreDuration) {
        this.softSnoreDuration = softSnoreDuration;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setTotalSnoreIndex(int totalSnoreIndex) {
        this.totalSnoreIndex = totalSnoreIndex;
    }

    public void setTurnOverCount(int turnOverCount) {
        this.turnOverCount = turnOverCount;
    }

    public void setTurnOverEnergy(int turnOverEnergy) {
        this.turnOverEnergy = turnOverEnergy;
    }

    /**
     * Like every setter here, this overwrites the previous value with no validation or
     * notification.
     */
    public void setTurnOverHeat(int turnOverHeat) {
        this.turnOverHeat = turnOverHeat;
    }
}
