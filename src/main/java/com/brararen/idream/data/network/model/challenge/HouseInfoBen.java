/*
 * Holds one house's state and its owner's profile as plain fields, each read and written only
 * through its own getter and setter, with no checks, conversion or derived values. Nothing is
 * computed here. Counts such as total, joinedPerson and failedPerson are stored side by side and
 * never reconciled, so whoever fills the object decides whether they agree. Every field is a
 * String, long, int or boolean, so the whole object can be written with Java serialization, since
 * it implements Serializable.
 */
package com.brararen.idream.data.network.model.challenge;

import java.io.Serializable;

/**
 * A custom-challenge house as the house screen shows it: the house (unique, dates, status, type,
 * sub type, owner, name, password, room, money, days, times, profit, people, today, record,
 * remain, start and end dates and windows, sign type, the user's signs, joined, locked, astart,
 * tstart) and its owner (head, name, uid, vip 1 or 0).
 */
public class HouseInfoBen implements Serializable {

    /**
     * Identifies the house. It is a String, so it is compared as text, and it stays null until
     * setUnique is called.
     */
    private String unique;
    /**
     * created and updated are kept as raw longs; this class gives them no unit and never orders
     * them.
     */
    private long created;
    private long updated;
    /**
     * status, type and subType are free text: no enum or set of allowed values is enforced here,
     * so any string a caller sets is kept as is.
     */
    private String status;
    private String type;
    private String subType;
    private String owner;
    private String name;
    private String password;
    private String room;
    /**
     * money through total are ints that start at 0, so an unset house and a house with a real zero
     * look the same; for example, a new HouseInfoBen returns 0 from getMoney and from getDays.
     */
    private int money;
    private int days;
    private int times;
    private int profit;
    private int total;
    private int joinedPerson;
    private int failedPerson;
    /**
     * today and remain are longs, unlike the int counters above, so they can hold values past
     * Integer.MAX_VALUE.
     */
    private long today;
    private int challengeRecord;
    private long remain;
    /**
     * Dates and window bounds are kept as unparsed strings; nothing here checks their format or
     * that a start comes before its end.
     */
    private String startDate;
    private String endDate;
    private String startTimeU;
    private String endTimeU;
    private String startTimeD;
    private String endTimeD;
    private String signType;
    /**
     * The boolean flags start false, so a fresh object reports signU, signD, joind, locked, astart
     * and tstart all false until a setter says otherwise.
     */
    private boolean signU;
    private boolean signD;
    /**
     * The name is spelled joind, and isJoind and setJoind follow that spelling, so a
     * reflection-based bean mapper sees the property joind.
     */
    private boolean joind;
    private boolean locked;
    private boolean astart;
    private boolean tstart;
    /**
     * The owner fields copy the owner's profile next to the owner field above; ownerUid and owner
     * are separate fields, and this class does not keep them in step.
     */
    private String ownerHead;
    private String ownerName;
    private String ownerUid;
    /**
     * ownervip is an int, not a boolean; the class Javadoc gives 1 or 0, but setOwnervip accepts
     * any int.
     */
    private int ownervip;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * room is kept apart from unique and name, and this class ties it to neither.
     */
    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getProfit() {
        return profit;
    }

    public void setProfit(int profit) {
        this.profit = profit;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getJoinedPerson() {
        return joinedPerson;
    }

    public void setJoinedPerson(int joinedPerson) {
        this.joinedPerson = joinedPerson;
    }

    public int getFailedPerson() {
        return failedPerson;
    }

    public void setFailedPerson(int failedPerson) {
        this.failedPerson = failedPerson;
    }

    public long getToday() {
        return today;
    }

    public void setToday(long today) {
        this.today = today;
    }

    public int getChallengeRecord() {
        return challengeRecord;
    }

    public void setChallengeRecord(int challengeRecord) {
        this.challengeRecord = challengeRecord;
    }

    public long getRemain() {
        return remain;
    }

    public void setRemain(long remain) {
        this.remain = remain;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartTimeU() {
        return startTimeU;
    }

    public void setStartTimeU(String startTimeU) {
        this.startTimeU = startTimeU;
    }

    public String getEndTimeU() {
        return endTimeU;
    }

    public void setEndTimeU(String endTimeU) {
        this.endTimeU = endTimeU;
    }

    public String getStartTimeD() {
        return startTimeD;
    }

    public void setStartTimeD(String startTimeD) {
        this.startTimeD = startTimeD;
    }

    public String getEndTimeD() {
        return endTimeD;
    }

    public void setEndTimeD(String endTimeD) {
        this.endTimeD = endTimeD;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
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

    public boolean isJoind() {
        return joind;
    }

    public void setJoind(boolean joind) {
        this.joind = joind;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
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

    public String getOwnerHead() {
        return ownerHead;
    }

    public void setOwnerHead(String ownerHead) {
        this.ownerHead = ownerHead;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerUid() {
        return ownerUid;
    }

    public void setOwnerUid(String ownerUid) {
        this.ownerUid = ownerUid;
    }

    public int getOwnervip() {
        return ownervip;
    }

    public void setOwnervip(int ownervip) {
        this.ownervip = ownervip;
    }
}
