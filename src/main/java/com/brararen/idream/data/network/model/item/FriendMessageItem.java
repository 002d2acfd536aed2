/*
 * Holds one friend message as plain fields with getters and setters and no logic.
 */
package com.brararen.idream.data.network.model.item;

/**
 * One friend message (LIKE, FOLLOW, FRIEND): who sent it and when (epoch milliseconds).
 */
public class FriendMessageItem {

    /**
     * type is a String, so LIKE, FOLLOW and FRIEND are matched as text; any other value is stored
     * unchanged.
     */
    private String type;
    /**
     * sender is kept next to senderName and senderAvatar, and this class does not keep them in
     * step.
     */
    private String sender;
    private String senderName;
    private String senderAvatar;
    private long created;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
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
