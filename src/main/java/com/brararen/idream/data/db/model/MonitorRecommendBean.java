/*
 * Carries one recommendation record as twenty-one plain fields, each with a getter and a setter
 * that store and return the value without change. It is built either in one call through the full
 * constructor, whose parameters follow field order, or by the no-argument constructor followed by
 * setters. Every number and flag here is a primitive, so unset values read as 0 or false, never
 * null. The string fields start as null and accept null.
 */
package com.brararen.idream.data.db.model;

/**
 * Row of the table MONITOR_RECOMMEND_BEAN, as MonitorRecommendBeanDao reads and writes it.
 */
public class MonitorRecommendBean {

    private String anchor;
    private String anchorName;
    private String cover;
    private String playCover;
    private String baseCover;
    /**
     * isBuy, vipFree, needPay and isNew are primitive booleans, so a row that never set them reads
     * false; the model cannot tell an unknown flag from a false one.
     */
    private boolean isBuy;
    private String musicId;
    private String sourceType;
    /**
     * playNum is an int, so it holds at most 2147483647 and wraps to a negative number if
     * incremented past that. created and duration are longs.
     */
    private int playNum;
    private String album;
    private String unique;
    private String name;
    private String contentType;
    private String url;
    private long created;
    private long duration;
    private String location;
    private String type;
    private boolean vipFree;
    private boolean needPay;
    private boolean isNew;

    public MonitorRecommendBean() {
    }

    /**
     * Arguments bind purely by position. The first five are Strings, anchor through baseCover, and
     * name, contentType and url form another run of three, so swapping two of them compiles and
     * silently stores each value in the other's field.
     */
    public MonitorRecommendBean(String anchor, String anchorName, String cover, String playCover, String baseCover, boolean isBuy, String musicId, String sourceType, int playNum, String album, String unique, String name, String contentType, String url, long created, long duration, String location, String type, boolean vipFree, boolean needPay, boolean isNew) {
        this.anchor = anchor;
        this.anchorName = anchorName;
        this.cover = cover;
        this.playCover = playCover;
        this.baseCover = baseCover;
        this.isBuy = isBuy;
        this.musicId = musicId;
        this.sourceType = sourceType;
        this.playNum = playNum;
        this.album = album;
        this.unique = unique;
        this.name = name;
        this.contentType = contentType;
        this.url = url;
        this.created = created;
        this.duration = duration;
        this.location = location;
        this.type = type;
        this.vipFree = vipFree;
        this.needPay = needPay;
        this.isNew = isNew;
    }

    public String getAnchor() {
        return anchor;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPlayCover() {
        return playCover;
    }

    public void setPlayCover(String playCover) {
        this.playCover = playCover;
    }

    public String getBaseCover() {
        return baseCover;
    }

    public void setBaseCover(String baseCover) {
        this.baseCover = baseCover;
    }

    /**
     * Boolean accessors are named get plus the field name (getIsBuy, getVipFree, getNeedPay,
     * getIsNew) rather than is..., so callers must use these exact names.
     */
    public boolean getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean getVipFree() {
        return vipFree;
    }

    public void setVipFree(boolean vipFree) {
        this.vipFree = vipFree;
    }

    public boolean getNeedPay() {
        return needPay;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }
}
