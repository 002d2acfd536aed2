/*
 * Holds one followed-user entry as a mutable bean: unique and follow keys, name, remark, gender,
 * avatar, introduction and a created value, with plain getters and setters. Its layout matches
 * FansUserInfo field for field, with follow in place of fan, yet the two classes share no type, so
 * one cannot be passed where the other is expected.
 */
package com.brararen.idream.data.db.model;

/**
 * Row of the table FOLLOW_USER_INFO, as FollowUserInfoDao reads and writes it.
 */
public class FollowUserInfo {

    private String unique;
    private String follow;
    private String name;
    private String remark;
    private String gender;
    private String avatar;
    private String introduction;
    /**
     * created is a primitive long and starts at 0 with the no-argument constructor.
     */
    private long created;

    public FollowUserInfo() {
    }

    /**
     * Copies the eight arguments in declaration order; six of them are Strings in a row, so
     * swapping name and remark, for example, compiles unnoticed.
     */
    public FollowUserInfo(String unique, String follow, String name, String remark, String gender, String avatar, String introduction, long created) {
        this.unique = unique;
        this.follow = follow;
        this.name = name;
        this.remark = remark;
        this.gender = gender;
        this.avatar = avatar;
        this.introduction = introduction;
        this.created = created;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }
}
