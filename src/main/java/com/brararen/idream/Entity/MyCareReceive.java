package com.brararen.idream.Entity;

/**
 * One care request someone sent the user, as the received-requests list shows it: who sent it
 * (unique id, name, avatar), its message and when it was sent (ms since 1970).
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }
}
