/*
 * Holds one anchor's key, profile text, image references, times and counters as a mutable bean
 * with no logic beyond storing values. An object comes either from the no-argument constructor and
 * is then filled through setters, or from the fifteen-value constructor, which copies its
 * arguments into the fields in declaration order. Each of the sixteen fields has one getter and
 * one setter, and they accept any value, null strings included, without checks.
 */
package com.brararen.idream.data.db.model;

/**
 * Row of the table ANCHOR, as AnchorDao reads and writes it.
 */
public class Anchor {

    private String AnchorUnique;
    /**
     * created, updated and lastLike are primitive longs, so an Anchor made with the no-argument
     * constructor reports 0 for them rather than null, and callers cannot tell an unset value from
     * a real zero.
     */
    private long created;
    private long updated;
    private String status;
    private String name;
    private String type;
    private String avatar;
    private String miniAvatar;
    private String gender;
    private String tag;
    private String desc;
    private String contentType;
    /**
     * likeNum and playNum are ints holding at most 2,147,483,647; they start at 0, and setLikeNum
     * or setPlayNum store any value given, negative ones included.
     */
    private int likeNum;
    private int playNum;
    private long lastLike;
    /** How many albums the anchor has, counted for the details header; not a column. */
    private int albumNums;

    public Anchor() {
    }

    /**
     * Sets fifteen of the sixteen fields; albumNums is not a parameter, so it stays 0 until
     * setAlbumNums is called. The arguments are positional and many neighbouring ones are Strings,
     * so swapping, say, avatar and miniAvatar still compiles and goes unnoticed.
     */
    public Anchor(String AnchorUnique, long created, long updated, String status, String name, String type, String avatar, String miniAvatar, String gender, String tag, String desc, String contentType, int likeNum, int playNum, long lastLike) {
        this.AnchorUnique = AnchorUnique;
        this.created = created;
        this.updated = updated;
        this.status = status;
        this.name = name;
        this.type = type;
        this.avatar = avatar;
        this.miniAvatar = miniAvatar;
        this.gender = gender;
        this.tag = tag;
        this.desc = desc;
        this.contentType = contentType;
        this.likeNum = likeNum;
        this.playNum = playNum;
        this.lastLike = lastLike;
    }

    public String getAnchorUnique() {
        return AnchorUnique;
    }

    public void setAnchorUnique(String AnchorUnique) {
        this.AnchorUnique = AnchorUnique;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMiniAvatar() {
        return miniAvatar;
    }

    public void setMiniAvatar(String miniAvatar) {
        this.miniAvatar = miniAvatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public long getLastLike() {
        return lastLike;
    }

    public void setLastLike(long lastLike) {
        this.lastLike = lastLike;
    }

    public int getAlbumNums() {
        return albumNums;
    }

    public void setAlbumNums(int albumNums) {
        this.albumNums = albumNums;
    }
}
