/*
 * Holds one entry of a care relation between the user and a friend: ids, display name, remark,
 * gender, avatar, introduction, label, VIP marker, creation time, whether the friend is cared for
 * and which list the entry belongs to. State is private and reached through getters and setters.
 * The two constructors differ in how type starts.
 */
package com.brararen.idream.data.db.model;

public class FriendsCareInfo {

    /**
     * 数据库关联ID
     */
    private String unique;
    /***
     * 好友信息
     */
    private String friend;


    /**
     * 关注ID
     */
    private String careUnique;
    /**
     * 用户昵称
     */
    private String name;

    /**
     * 备注
     */
    private String remark;

    /**
     * 用户性别
     */
    private String gender;
    /**
     * 用户头像
     */
    private String avatar;
    /**
     * 用户简介
     */
    private String introduction;
    /**
     * 创建时间
     */
    private long created;
    /**
     * 是否被关注
     */
    private boolean isCared;

    /**
     * 用户标签
     */
    private String label;
    /**
     * 是否是VIP
     */
    private int isVip;

    /**
     * 当前关注类型
     */
    private String type;

    /**
     * Stores type exactly as passed, null included, so the "mycare" default of the no-argument
     * constructor does not apply here.
     */
    public FriendsCareInfo(String unique, String friend, String careUnique,
            String name, String remark, String gender, String avatar,
            String introduction, long created, boolean isCared, String label,
            int isVip, String type) {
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
        this.isVip = isVip;
        this.type = type;
    }

    /**
     * Starts type at "mycare", so an entry built empty and filled by setters keeps that type
     * unless setType changes it; all other fields keep Java defaults.
     */
    public FriendsCareInfo() {
        type = "mycare";
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getCareUnique() {
        return this.careUnique;
    }

    public long getCreated() {
        return this.created;
    }

    public String getFriend() {
        return this.friend;
    }

    public String getGender() {
        return this.gender;
    }

    public String getIntroduction() {
        return this.introduction;
    }

    /**
     * Uses the getIs prefix, so bean-style readers see the property as isCared.
     */
    public boolean getIsCared() {
        return this.isCared;
    }

    /**
     * isVip is stored as an int rather than a boolean. This class applies no range to it, so any
     * value set is returned unchanged.
     */
    public int getIsVip() {
        return this.isVip;
    }

    public String getLabel() {
        return this.label;
    }

    public String getName() {
        return this.name;
    }


    public String getRemark() {
        return this.remark;
    }

    public String getType() {
        return this.type;
    }

    /**
     * unique is the database link key, separate from careUnique; setting one never changes the
     * other.
     */
    public String getUnique() {
        return this.unique;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCareUnique(String careUnique) {
        this.careUnique = careUnique;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setFriend(String friend) {
        this.friend = friend;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsCared(boolean isCared) {
        this.isCared = isCared;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }
}
