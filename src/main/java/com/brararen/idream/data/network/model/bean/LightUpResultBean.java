package com.brararen.idream.data.network.model.bean;

/**
 * The reply to a night-talk light-up or report: status and the other user's name and avatar.
 */
public class LightUpResultBean {

    private int status;
    private String userName;
    private String userAvatar;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }
}
