/*
 * Holds one found user as plain fields with getters and setters and no logic.
 */
package com.brararen.idream.data.network.model.item;

/**
 * A user found by search: id (user), name, avatar, gender, birth (epoch milliseconds) and
 * personal note.
 */
public class UserItem {

    private String user;
    private String name;
    private String avatar;
    private String gender;
    /**
     * birth starts at 0 when unset, so a missing birth cannot be told apart from a stored 0, and
     * turning it into an age is left to callers.
     */
    private long birth;
    /**
     * The note is held under the name personally, and its accessors keep that name.
     */
    private String personally;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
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

    public long getBirth() {
        return birth;
    }

    public void setBirth(long birth) {
        this.birth = birth;
    }

    public String getPersonally() {
        return personally;
    }

    public void setPersonally(String personally) {
        this.personally = personally;
    }
}
