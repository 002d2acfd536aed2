/*
 * Holds one fan entry as a mutable bean: unique and fan keys, name, remark, gender, avatar,
 * introduction and a created value, with plain getters and setters and no checks. The eight-value
 * constructor copies its arguments in declaration order.
 */
package com.brararen.idream.data.db.model;

/**
 * Row of the table FANS_USER_INFO, as FansUserInfoDao reads and writes it.
 */
public class FansUserInfo {

    /**
     * There is no id field; unique and fan are plain Strings, and nothing in this class keeps them
     * non-null.
     */
    private String unique;
    private String fan;
    private String name;
    private String remark;
    private String gender;
    private String avatar;
    private String introduction;
    /**
     * created is a primitive long, so an object from the no-argument constructor reports 0, and a
     * missing value cannot be told from a zero one.
     */
    private long created;

    public FansUserInfo() {
    }

    public FansUserInfo(String unique, String fan, String name, String remark, String gender, String avatar, String introduction, long created) {
        this.unique = unique;
        this.fan = fan;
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

    public String getFan() {
        return fan;
    }

    public void setFan(String fan) {
        this.fan = fan;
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
