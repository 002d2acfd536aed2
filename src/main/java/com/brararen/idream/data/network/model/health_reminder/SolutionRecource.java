/*
 * Describes one recommended resource, with display text, cover and link strings, flags such as
 * album, vip and continuity, a count and an identifier. It implements Serializable, so instances
 * can be written with Java serialization, and every field is a String, boolean or int, all of
 * which serialize without extra handling.
 */
package com.brararen.idream.data.network.model.health_reminder;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure; adding, removing
 * or retyping a field changes that value and makes data serialized under the earlier structure
 * fail to read back.
 */
public class SolutionRecource implements Serializable{

    private String level;
    private String type;
    /**
     * album is a boolean flag, read through isAlbum rather than getAlbum.
     */
    private boolean album;
    private String name;
    private String cover;
    private String goodsTrailUrl;
    private String goodComment;
    private String recommendReason;
    private String actionUrl;
    private boolean vip;
    private boolean continuity;
    private String resource;
    /**
     * num is an int and unique a String; like the other fields they are stored as given, with num
     * at 0 and the Strings null until set.
     */
    private int num;
    private String unique;

    public String getLevel() {
        return level;
    }

    public String getType() {
        return type;
    }

    public boolean isAlbum() {
        return album;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getGoodsTrailUrl() {
        return goodsTrailUrl;
    }

    public String getGoodComment() {
        return goodComment;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isContinuity() {
        return continuity;
    }

    public String getResource() {
        return resource;
    }

    public int getNum() {
        return num;
    }

    public String getUnique() {
        return unique;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAlbum(boolean album) {
        this.album = album;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setGoodsTrailUrl(String goodsTrailUrl) {
        this.goodsTrailUrl = goodsTrailUrl;
    }

    public void setGoodComment(String goodComment) {
        this.goodComment = goodComment;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setContinuity(boolean continuity) {
        this.continuity = continuity;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

}
