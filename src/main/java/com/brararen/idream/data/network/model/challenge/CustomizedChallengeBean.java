/*
 * Data holder with private fields, each exposed through one getter and one setter, none of which
 * validate or transform values. Setters overwrite the field directly, so String setters accept
 * null and int or long setters accept negative numbers. Until set, Strings are null, numbers 0 and
 * booleans false.
 */
package com.brararen.idream.data.network.model.challenge;

public class CustomizedChallengeBean {

    /**
     * Accessors mirror these field spellings exactly, for example getPassward, isJoind and
     * isJoindother.
     */
    private String unique;
    private long created;
    private long updated;
    private String status;
    private String name;
    /**
     * passward is held as a plain String and returned unchanged by getPassward.
     */
    private String passward;
    /**
     * joindPerson and money are ints, so values above Integer.MAX_VALUE cannot be stored.
     */
    private int joindPerson;
    private int money;
    private String subType;
    private boolean joind;
    private boolean astart;
    private boolean tstart;
    private boolean signU;
    private boolean signD;
    private String avatar;
    /**
     * today, created and updated are longs with no unit or time zone applied in this class.
     */
    private long today;
    private boolean joindother;
    private String room;
    private boolean locked;

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassward() {
        return passward;
    }

    public void setPassward(String passward) {
        this.passward = passward;
    }

    public int getJoindPerson() {
        return joindPerson;
    }

    public void setJoindPerson(int joindPerson) {
        this.joindPerson = joindPerson;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    /**
     * Boolean getters use the is prefix, following JavaBeans naming, while their setters keep the
     * set prefix.
     */
    public boolean isJoind() {
        return joind;
    }

    public void setJoind(boolean joind) {
        this.joind = joind;
    }

    public boolean isAstart() {
        return astart;
    }

    public void setAstart(boolean astart) {
        this.astart = astart;
    }

    public boolean isTstart() {
        return tstart;
    }

    public void setTstart(boolean tstart) {
        this.tstart = tstart;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getToday() {
        return today;
    }

    public void setToday(long today) {
        this.today = today;
    }

    public boolean isJoindother() {
        return joindother;
    }

    public void setJoindother(boolean joindother) {
        this.joindother = joindother;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
