/*
 * Holds the insomnia report as nullable fields, set one by one through setters after the empty
 * constructor, the only one declared. The durations, level, levelName and result are stored as
 * given, and none is derived from another. An unset field reads back as null.
 */
package com.brararen.idream.data.db.model;

/**
 * The user's insomnia-risk report: the times to fall asleep and after waking, the risk level and the questionnaire answers; uploaded tells whether the server has it.
 */
public class SleepHealthSleeplessBean {
    private Long id;
    /**
     * fallSleepDuration and wakeupDuration are Integer. Nothing here fixes their unit or checks
     * that they are non-negative.
     */
    private Integer fallSleepDuration;
    private Integer wakeupDuration;
    private Integer level;
    private String levelName;
    /**
     * first to fourth each hold one answer as a String.
     */
    private String first;
    private String second;
    private String third;
    private String fourth;
    private String result;
    /**
     * Null, false and true are distinct states. Unboxing it while unset throws a
     * NullPointerException.
     */
    private Boolean uploaded;

    public SleepHealthSleeplessBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getFallSleepDuration() {
        return fallSleepDuration;
    }

    public void setFallSleepDuration(Integer fallSleepDuration) {
        this.fallSleepDuration = fallSleepDuration;
    }

    public Integer getWakeupDuration() {
        return wakeupDuration;
    }

    public void setWakeupDuration(Integer wakeupDuration) {
        this.wakeupDuration = wakeupDuration;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getThird() {
        return third;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public String getFourth() {
        return fourth;
    }

    public void setFourth(String fourth) {
        this.fourth = fourth;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Boolean getUploaded() {
        return uploaded;
    }

    public void setUploaded(Boolean uploaded) {
        this.uploaded = uploaded;
    }
}
