/*
 * Holds one liker as plain fields with getters and setters and no logic.
 */
package com.brararen.idream.data.network.model.item;

/**
 * A user who liked the current user: id (liker), name, avatar, gender, introduction, and
 * whether they follow each other.
 */
public class LikerItem {

    /**
     * liker stays null until set; nothing here checks it against the current user.
     */
    private String liker;
    private String name;
    private String avatar;
    /**
     * gender is free text; no set of values is enforced here.
     */
    private String gender;
    /**
     * introduction is stored as sent, with no length limit in this class.
     */
    private String introduction;
    /**
     * hasFollow and hasLike start false and change only through their setters; the getters use the
     * is prefix, giving the bean properties hasFollow and hasLike.
     */
    private boolean hasFollow;
    private boolean hasLike;

    public String getLiker() {
        return liker;
    }

    public void setLiker(String liker) {
        this.liker = liker;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public boolean isHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
    }

    public boolean isHasLike() {
        return hasLike;
    }

    public void setHasLike(boolean hasLike) {
        this.hasLike = hasLike;
    }
}
