/*
 * Holds one community message as plain fields read and written through getters and setters, with
 * no checks or derived values.
 */
package com.brararen.idream.data.network.model.item;

/**
 * One community message: the post it is about (unique), what happened (type), the text, who
 * sent it and when (epoch milliseconds).
 */
public class CommunityMessageItem {

    private String unique;
    /**
     * type is free text; this class defines no allowed values.
     */
    private String type;
    private String content;
    /**
     * Sender name and avatar are stored with the message rather than looked up from a user record
     * here.
     */
    private String senderName;
    private String senderAvatar;
    /**
     * created starts at 0 when unset, so an unset time cannot be told apart from a stored 0.
     */
    private long created;

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }
}
