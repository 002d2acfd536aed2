package com.brararen.idream.data.network.model.challenge;

/**
 * One member of a custom-challenge house: user, avatar, name, whether they signed in the
 * morning (signU) and at night (signD), the date and time of their latest sign, and status.
 */
public class JoinPeopleBean {

    private String user;
    private String avatar;
    private String name;
    private boolean signU;
    private boolean signD;
    private int latestDate;
    private int latestTime;
    private String status;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSignU() {
        return signU;
    }

    public void setSignU(boolean signU) {
        this.signU = signU;
    }

    public boolean isSignD() {
        return signD;
    }

    public void setSignD(boolean signD) {
        this.signD = signD;
    }

    public int getLatestDate() {
        return latestDate;
    }

    public void setLatestDate(int latestDate) {
        this.latestDate = latestDate;
    }

    public int getLatestTime() {
        return latestTime;
    }

    public void setLatestTime(int latestTime) {
        this.latestTime = latestTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
