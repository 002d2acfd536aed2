/*
 * Every field is a nullable wrapper with a plain getter and setter. The empty constructor is the
 * only one, so each value is set one by one after creation. level, levelName and result are stored
 * as given and not computed from the counts, so any unset field reads back as null.
 */
package com.brararen.idream.data.db.model;

/**
 * The user's breathing-risk report: breathing pauses, snoring time, the risk level and the questionnaire answers; uploaded tells whether the server has it.
 */
public class SleepHealthBreathBean {
    private Long id;
    /**
     * blockTimes and maxBlockTimes are separate fields. Nothing here keeps blockTimes at or below
     * maxBlockTimes.
     */
    private Integer blockTimes;
    private Integer snoreDuration;
    private Integer level;
    private String levelName;
    /**
     * first to fourth each hold one answer as a String, kept apart from result.
     */
    private String first;
    private String second;
    private String third;
    private String fourth;
    private String result;
    private Integer maxBlockTimes;
    /**
     * topDeabel is used as spelled, in the field and in its getter and setter.
     */
    private Integer topDeabel;
    /**
     * As a Boolean wrapper it has three states: null, false and true. A check such as
     * Boolean.TRUE.equals(getUploaded()) treats null as not uploaded and avoids an unboxing
     * exception.
     */
    private Boolean uploaded;

    public SleepHealthBreathBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getBlockTimes() {
        return blockTimes;
    }

    public void setBlockTimes(Integer blockTimes) {
        this.blockTimes = blockTimes;
    }

    public Integer getSnoreDuration() {
        return snoreDuration;
    }

    public void setSnoreDuration(Integer snoreDuration) {
        this.snoreDuration = snoreDuration;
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

    public Integer getMaxBlockTimes() {
        return maxBlockTimes;
    }

    public void setMaxBlockTimes(Integer maxBlockTimes) {
        this.maxBlockTimes = maxBlockTimes;
    }

    public Integer getTopDeabel() {
        return topDeabel;
    }

    public void setTopDeabel(Integer topDeabel) {
        this.topDeabel = topDeabel;
    }

    public Boolean getUploaded() {
        return uploaded;
    }

    public void setUploaded(Boolean uploaded) {
        this.uploaded = uploaded;
    }
}
