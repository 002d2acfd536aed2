/*
 * Holds one user's record as twelve nullable values plus two values kept only in memory. It
 * computes nothing itself: expired is not derived from expires, nor RADExpired from expiresRAD,
 * and dreamsUsed is not checked against dreamsTotal, so whoever sets these fields keeps them
 * consistent.
 */
package com.brararen.idream.data.db.model;

/**
 * Row of the table UserMemer, as UserMemerDao reads and writes it.
 */
public class UserMemer {

    /**
     * Every stored field is a boxed type, so each can be null, and the no-argument constructor
     * leaves all twelve null.
     */
    private Long id;
    private String userId;
    private String unique;
    private Long expires;
    private Boolean expired;
    private Long expiresRAD;
    private Boolean RADExpired;
    private Integer dreamsTotal;
    private Integer dreamsUsed;
    private Long updated;
    private Integer level;
    private Integer points;

    public UserMemer() {
    }

    /**
     * Takes the twelve stored values in field order; vipType and lifelong are not among them, so
     * they stay null and false until their setters run.
     */
    public UserMemer(Long id, String userId, String unique, Long expires, Boolean expired, Long expiresRAD, Boolean RADExpired, Integer dreamsTotal, Integer dreamsUsed, Long updated, Integer level, Integer points) {
        this.id = id;
        this.userId = userId;
        this.unique = unique;
        this.expires = expires;
        this.expired = expired;
        this.expiresRAD = expiresRAD;
        this.RADExpired = RADExpired;
        this.dreamsTotal = dreamsTotal;
        this.dreamsUsed = dreamsUsed;
        this.updated = updated;
        this.level = level;
        this.points = points;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    /**
     * Returns the Long exactly as stored, possibly null, so a caller that unboxes it into a long
     * must check for null first.
     */
    public Long getExpires() {
        return expires;
    }

    public void setExpires(Long expires) {
        this.expires = expires;
    }

    public Boolean getExpired() {
        return expired;
    }

    public void setExpired(Boolean expired) {
        this.expired = expired;
    }

    public Long getExpiresRAD() {
        return expiresRAD;
    }

    public void setExpiresRAD(Long expiresRAD) {
        this.expiresRAD = expiresRAD;
    }

    public Boolean getRADExpired() {
        return RADExpired;
    }

    public void setRADExpired(Boolean RADExpired) {
        this.RADExpired = RADExpired;
    }

    public Integer getDreamsTotal() {
        return dreamsTotal;
    }

    public void setDreamsTotal(Integer dreamsTotal) {
        this.dreamsTotal = dreamsTotal;
    }

    public Integer getDreamsUsed() {
        return dreamsUsed;
    }

    public void setDreamsUsed(Integer dreamsUsed) {
        this.dreamsUsed = dreamsUsed;
    }

    public Long getUpdated() {
        return updated;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getPoints() {
        return points;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    /** Kept in memory only: the table has no column for it yet. */
    private String vipType;

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    /** Kept in memory only: the table has no column for it yet. */
    private boolean lifelong;

    public void setLifelong(boolean lifelong) {
        this.lifelong = lifelong;
    }

    /**
     * lifelong is a primitive boolean, so unlike the stored fields it is never null and reads
     * false until setLifelong is called.
     */
    public boolean getLifelong() {
        return lifelong;
    }
}
