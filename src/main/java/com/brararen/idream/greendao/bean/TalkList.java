/*
 * Holds one talk-list entry: a Long id, a login id, a unique string, an update time, the last
 * message text and a read flag. Every field is boxed, so each can be null. The getters return
 * whatever the full constructor or the setters last stored, with no checks or conversion.
 */
package com.brararen.idream.greendao.bean;

public class TalkList {

    private Long id;
    private String loginId;
    private String unique;
    private Long uptime;
    private String lastMessage;
    /**
     * Boxed Boolean, so this flag has three states: true, false or null when never set.
     */
    private Boolean isread;

    public TalkList() {
    }

    /**
     * Sets only the id; every other field stays null until a setter is called.
     */
    public TalkList(Long id) {
        this.id = id;
    }

    public TalkList(Long id, String loginId, String unique, Long uptime, String lastMessage, Boolean isread) {
        this.id = id;
        this.loginId = loginId;
        this.unique = unique;
        this.uptime = uptime;
        this.lastMessage = lastMessage;
        this.isread = isread;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public Long getUptime() {
        return uptime;
    }

    public void setUptime(Long uptime) {
        this.uptime = uptime;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public Boolean getIsread() {
        return isread;
    }

    public void setIsread(Boolean isread) {
        this.isread = isread;
    }

}
