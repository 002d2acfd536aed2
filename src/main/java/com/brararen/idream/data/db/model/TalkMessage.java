/*
 * Holds one chat message: its key, the login it belongs to, sender and receiver names and avatars,
 * the content, a type code, a state code, a time and two flags. Every field is a nullable
 * reference, set through the full constructor or the setters and returned unchanged.
 */
package com.brararen.idream.data.db.model;

import java.util.Date;

/**
 * Row of the table TalkMessage, as TalkMessageDao reads and writes it.
 */
public class TalkMessage {

    private Long id;
    private String unique;
    private String loginId;
    private String fromUserName;
    private String fromUserAvatar;
    private String toUserName;
    private String toUserAvatar;
    private String content;
    /**
     * messageType and messageState are plain Integer codes. Nothing here limits which values they
     * take.
     */
    private Integer messageType;
    private Integer messageState;
    /**
     * A java.util.Date is mutable and is stored and returned by reference. Changing the object a
     * caller passed in, or got back from getTime, also changes this message's time.
     */
    private Date time;
    /**
     * isSend and isread are Booleans, so each can be null as well as true or false. Their getters
     * are getIsSend and getIsread as spelled.
     */
    private Boolean isSend;
    private Boolean isread;

    public TalkMessage() {
    }

    /**
     * Thirteen arguments in field order, seven of them Strings. Two swapped Strings, such as the
     * sender and receiver names, still compile.
     */
    public TalkMessage(Long id, String unique, String loginId, String fromUserName, String fromUserAvatar, String toUserName, String toUserAvatar, String content, Integer messageType, Integer messageState, Date time, Boolean isSend, Boolean isread) {
        this.id = id;
        this.unique = unique;
        this.loginId = loginId;
        this.fromUserName = fromUserName;
        this.fromUserAvatar = fromUserAvatar;
        this.toUserName = toUserName;
        this.toUserAvatar = toUserAvatar;
        this.content = content;
        this.messageType = messageType;
        this.messageState = messageState;
        this.time = time;
        this.isSend = isSend;
        this.isread = isread;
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

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getToUserAvatar() {
        return toUserAvatar;
    }

    public void setToUserAvatar(String toUserAvatar) {
        this.toUserAvatar = toUserAvatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public Integer getMessageState() {
        return messageState;
    }

    public void setMessageState(Integer messageState) {
        this.messageState = messageState;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public Boolean getIsSend() {
        return isSend;
    }

    public void setIsSend(Boolean isSend) {
        this.isSend = isSend;
    }

    public Boolean getIsread() {
        return isread;
    }

    public void setIsread(Boolean isread) {
        this.isread = isread;
    }
}
