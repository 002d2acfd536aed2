/*
 * Plain data holder for one visitor row, filled through setters and read through getters with no
 * logic of its own. The liked and followed flags can each be written through two setters that set
 * the same field.
 */
package com.brararen.idream.ui.iminfo.model;

/**
 * A visitor of the user's page: the record's id (unique), the visiting user (visitor, which
 * getUser returns), the visitor's profile, when the visit was, and whether the user likes and
 * follows the visitor.
 */
public class ImUserItem {
    private String unique;
    private String visitor;
    private String name;
    private String gender;
    private String avatar;
    private String introduction;
    /**
     * Visit time as a raw long; this class does no conversion or formatting.
     */
    private long created;
    private boolean hasLike;
    private boolean hasFollow;

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    /**
     * Returns the visitor field, the id written by setVisitor.
     */
    public String getUser() {
        return visitor;
    }

    public void setVisitor(String visitor) {
        this.visitor = visitor;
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

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public boolean isLiked() {
        return hasLike;
    }

    /**
     * setLiked and setHasLike both write hasLike, so whichever runs last wins.
     */
    public void setLiked(boolean liked) {
        this.hasLike = liked;
    }

    public void setHasLike(boolean hasLike) {
        this.hasLike = hasLike;
    }

    public boolean isFollowed() {
        return hasFollow;
    }

    /**
     * setFollowed and setHasFollow both write hasFollow, so whichever runs last wins.
     */
    public void setFollowed(boolean followed) {
        this.hasFollow = followed;
    }

    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
    }
}
