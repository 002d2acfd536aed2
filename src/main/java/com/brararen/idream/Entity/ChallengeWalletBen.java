package com.brararen.idream.Entity;

/** One entry of the challenge wallet (change) record: what it was for, its result, its time and year, and when it was created (the list sorts on it, newest first). */
public class ChallengeWalletBen {

    private String describe;
    private String resualt;
    private String time;
    private String year;
    private String created;

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getResualt() {
        return resualt;
    }

    public void setResualt(String resualt) {
        this.resualt = resualt;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
