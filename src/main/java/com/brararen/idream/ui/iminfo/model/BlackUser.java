/*
 * Plain data holder for one block-list row, filled through setters and read through getters.
 */
package com.brararen.idream.ui.iminfo.model;

/** A user on the block list; "black" is the blocked user's id. */
public class BlackUser {
    private String black;
    private String name;
    private String gender;
    private String avatar;
    private String introduction;

    /**
     * Returns the black field, which only setBlack writes; there is no matching setUserId, so the
     * id is written and read under different names.
     */
    public String getUserId() {
        return black;
    }

    public void setBlack(String black) {
        this.black = black;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
