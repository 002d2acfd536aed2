package com.brararen.idream.Entity;

/**
 * One care message the user received: who sent it (unique, name, avatar), what it says and when
 * (ms since 1970).
 */
public class MyCareReceive {
    private String unique;
    private String name;
    private String avatar;
    private String content;
    private long created;

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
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

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated(long created) {
        this.created = created;
    }
}
