/*
 * Holds one friend entry as a mutable bean: id, unique key, created and updated values, an Integer
 * status, uId, username, avatar, gender, birth, region, remarkName, the Integer values isFriend
 * and isVip, a level and a Boolean iscare. The sixteen-value constructor copies its arguments in
 * declaration order; since every field is a wrapper or String type, the empty constructor leaves
 * all of them null.
 */
package com.brararen.idream.data.db.model;

/**
 * Row of the table Friends, as FriendsDao reads and writes it.
 */
public class Friends {

    private Long id;
    private String unique;
    private Long created;
    private Long updated;
    /**
     * status here is an Integer, while the other beans in this package that have a status field
     * keep it as a String, so code shared across them cannot read it the same way.
     */
    private Integer status;
    private String uId;
    private String username;
    private String avatar;
    private String gender;
    private Long birth;
    private String region;
    /**
     * remarkName and username are stored apart, and nothing here chooses between them; a caller
     * that prefers the remark must fall back to username itself when remarkName is null.
     */
    private String remarkName;
    /**
     * isFriend, isVip and level are boxed Integers, null until set; comparing any of them with ==
     * against an int unboxes it and throws NullPointerException when it is null.
     */
    private Integer isFriend;
    private Integer isVip;
    private Integer level;
    /**
     * iscare is a Boolean and may be null; its getter is getIscare, not isIscare, as is usual for
     * a wrapper Boolean.
     */
    private Boolean iscare;

    public Friends() {
    }

    public Friends(Long id, String unique, Long created, Long updated, Integer status, String uId, String username, String avatar, String gender, Long birth, String region, String remarkName, Integer isFriend, Integer isVip, Integer level, Boolean iscare) {
        this.id = id;
        this.unique = unique;
        this.created = created;
        this.updated = updated;
        this.status = status;
        this.uId = uId;
        this.username = username;
        this.avatar = avatar;
        this.gender = gender;
        this.birth = birth;
        this.region = region;
        this.remarkName = remarkName;
        this.isFriend = isFriend;
        this.isVip = isVip;
        this.level = level;
        this.iscare = iscare;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public Long getUpdated() {
        return updated;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Long getBirth() {
        return birth;
    }

    public void setBirth(Long birth) {
        this.birth = birth;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public Integer getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(Integer isFriend) {
        this.isFriend = isFriend;
    }

    public Integer getIsVip() {
        return isVip;
    }

    public void setIsVip(Integer isVip) {
        this.isVip = isVip;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Boolean getIscare() {
        return iscare;
    }

    public void setIscare(Boolean iscare) {
        this.iscare = iscare;
    }
}
