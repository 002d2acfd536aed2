/*
 * Models a plan record and loads it from a JSON string saved in preferences under SMART_PLAN_JSON.
 * getBean parses that string with the shared Gson instance and also stores the result in the
 * static bean field, so bean reflects the most recent load. The rest is plain state: user and plan
 * ids, day, week and stage counters, start flags and times, tags, and several URL strings, each
 * with a getter and setter.
 */
package com.brararen.idream.data.network.model.bean;

import com.brararen.idream.data.network.GsonManager;
import com.brararen.idream.utils.PreferenceUtils;

import java.util.List;

public class ImproveBean {
    /**
     * Static, so one value is shared by every instance; it is overwritten on each getBean call and
     * is null before the first.
     */
    public static ImproveBean bean;
    private String unique;
    private boolean vip;
    private int day;
    private long startTime;
    /**
     * started, ended and reset are independent flags; nothing here keeps them consistent with each
     * other or with day and stage.
     */
    private boolean started;
    private boolean ended;
    private boolean reset;
    private String userSmartSleepUnique;
    private String userId;
    private int stage;
    private String url510ANDROID;


    /**
     * Parses afresh on each call rather than reusing bean. With no saved string the default is
     * empty, Gson yields null for empty input, and so both the return value and bean become null.
     */
    public static ImproveBean getBean(){
        // No setter writes back to SMART_PLAN_JSON; this class only reads that key.
        String beanJson = PreferenceUtils.getString("SMART_PLAN_JSON", "");
        // Malformed JSON makes fromJson throw before the assignment, so bean keeps its previous
        // value.
        bean = GsonManager.getGson().fromJson(beanJson, ImproveBean.class);
        return bean;
    }
    /**
     * Field order is irrelevant in Java; these fields belong with those declared above getBean.
     */
    private String url510;
    private int weeks;
    private String highUrl510;
    /**
     * Held by reference as set; null until set.
     */
    private List<String> tags;
    /**
     * Each URL string is a separate field, including the pairs with and without the 50 suffix; the
     * class picks none of them.
     */
    private String participartingUrl;
    private String participartingUrl50;
    private String notParticipartingUrl;
    private String notParticipartingUrl50;
    private String tagExistsUrl;
    private String tagExistsUrl50;
    /**
     * startTime, stageStartTime, zeroClock and timestamp are longs stored as given; no conversion
     * or comparison happens here.
     */
    private long stageStartTime;
    private long zeroClock;
    /**
     * Defaults to 0 when the parsed JSON lacks this key.
     */
    private int avgTaskConsume;
    private long timestamp;

    public int getAvgTaskConsume() {
        return avgTaskConsume;
    }

    public void setAvgTaskConsume(int avgTaskConsume) {
        this.avgTaskConsume = avgTaskConsume;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public boolean isEnded() {
        return ended;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    public boolean isReset() {
        return reset;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }

    public String getUserSmartSleepUnique() {
        return userSmartSleepUnique;
    }

    public void setUserSmartSleepUnique(String userSmartSleepUnique) {
        this.userSmartSleepUnique = userSmartSleepUnique;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public String getUrl510ANDROID() {
        return url510ANDROID;
    }

    public void setUrl510ANDROID(String url510ANDROID) {
        this.url510ANDROID = url510ANDROID;
    }

    public String getUrl510() {
        return url510;
    }

    public void setUrl510(String url510) {
        this.url510 = url510;
    }

    public int getWeeks() {
        return weeks;
    }

    public void setWeeks(int weeks) {
        this.weeks = weeks;
    }

    public String getHighUrl510() {
        return highUrl510;
    }

    public void setHighUrl510(String highUrl510) {
        this.highUrl510 = highUrl510;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getParticipartingUrl() {
        return participartingUrl;
    }

    public void setParticipartingUrl(String participartingUrl) {
        this.participartingUrl = participartingUrl;
    }

    public String getParticipartingUrl50() {
        return participartingUrl50;
    }

    public void setParticipartingUrl50(String participartingUrl50) {
        this.participartingUrl50 = participartingUrl50;
    }

    public String getNotParticipartingUrl() {
        return notParticipartingUrl;
    }

    public void setNotParticipartingUrl(String notParticipartingUrl) {
        this.notParticipartingUrl = notParticipartingUrl;
    }

    public String getNotParticipartingUrl50() {
        return notParticipartingUrl50;
    }

    public void setNotParticipartingUrl50(String notParticipartingUrl50) {
        this.notParticipartingUrl50 = notParticipartingUrl50;
    }

    public String getTagExistsUrl() {
        return tagExistsUrl;
    }

    public void setTagExistsUrl(String tagExistsUrl) {
        this.tagExistsUrl = tagExistsUrl;
    }

    public String getTagExistsUrl50() {
        return tagExistsUrl50;
    }

    public void setTagExistsUrl50(String tagExistsUrl50) {
        this.tagExistsUrl50 = tagExistsUrl50;
    }

    public long getStageStartTime() {
        return stageStartTime;
    }

    public void setStageStartTime(long stageStartTime) {
        this.stageStartTime = stageStartTime;
    }

    public long getZeroClock() {
        return zeroClock;
    }

    public void setZeroClock(long zeroClock) {
        this.zeroClock = zeroClock;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
