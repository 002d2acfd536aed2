/*
 * Holds one friend entry as eleven plain fields, each with a getter and a setter. It is filled
 * either by the full constructor, whose parameters follow the field order, or by the no-argument
 * constructor followed by setters. Nothing is validated or derived, so each getter returns exactly
 * the value last stored, null included for the string fields.
 */
package com.brararen.idream.data.db.model;

/**
 * Row of the table FRIENDS_USER_INFO, as FriendsUserInfoDao reads and writes it.
 */
public class FriendsUserInfo {

    private String unique;
    private String friend;
    private String careUnique;
    private String name;
    private String remark;
    private String gender;
    private String avatar;
    private String introduction;
    /**
     * created and isCared are primitives, so a bean built with the no-argument constructor reports
     * 0 and false until they are set, and null can never be stored in them; the nine string fields
     * start as null.
     */
    private long created;
    private boolean isCared;
    private String label;

    public FriendsUserInfo() {
    }

    /**
     * Arguments bind purely by position. The first eight are Strings in a row, so swapping two
     * neighbours such as name and remark still compiles and silently stores each value in the
     * other's field.
     */
    public FriendsUserInfo(String unique, String friend, String careUnique, String name, String remark, String gender, String avatar, String introduction, long created, boolean isCared, String label) {
        this.unique = unique;
        this.friend = friend;
        this.careUnique = careUnique;
        this.name = name;
        this.remark = remark;
        this.gender = gender;
        this.avatar = avatar;
        this.introduction = introduction;
        this.created = created;
        this.isCared = isCared;
        this.label = label;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public String getFriend() {
        return friend;
    }

    public void setFriend(String friend) {
        this.friend = friend;
    }

    public String getCareUnique() {
        return careUnique;
    }

    public void setCareUnique(String careUnique) {
        this.careUnique = careUnique;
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

    /**
     * The boolean accessor is spelled getIsCared, not isCared, so callers must use this exact
     * name.
     */
    public boolean getIsCared() {
        return isCared;
    }

    public void setIsCared(boolean isCared) {
        this.isCared = isCared;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
