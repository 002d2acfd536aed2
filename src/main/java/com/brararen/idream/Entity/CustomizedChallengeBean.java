/*
 * Private-field bean with a getter and setter for each field and no other logic; every setter
 * stores its value unchecked. Boolean fields use is-prefixed getters, so JavaBean property names
 * match the field names, e.g. isJoind exposes joind. created, updated and today are longs, while
 * money and joindPerson are ints.
 */
package com.brararen.idream.Entity;

public class CustomizedChallengeBean {
    private String unique; //区分ID
    private long created;  //创建时间
    private long updated;  //更新时间
    private String status; //状态（开启：Active  关闭：Closed）
    private String name;   //名称
    private String passward;  //密码（为空则无需输入）
    private int  joindPerson;  //加入人数
    private int  money;  //押注
    private String subType;  //状态 （初始化：None  提交诉求：Baroness  担保方案：Scheme  签署协议：Agreement  进行中：Launched）
    private boolean joind;   //是否加入房间
    private boolean astart;  //闹钟设置状态
    private boolean tstart;  //听鼓模式状态
    private boolean signU;   //起床签到状态
    private boolean signD;  //睡觉签到状态
    private String avatar;  //头像
    private long today;     //今天
    private boolean joindother;   //是否加入其他房间
    private String room;   //房间号
    private boolean locked;       //房间是否锁定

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

    /**
     * Accepts any string; only the values listed on the status field are meaningful, and nothing
     * here enforces them.
     */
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

    /**
     * Stored as given; null and "" are not normalized to one form, so callers can receive either.
     */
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

    /**
     * Any int is accepted, including zero or negative stakes.
     */
    public void setMoney(int money) {
        this.money = money;
    }

    public String getSubType() {
        return subType;
    }

    /**
     * Like setStatus, this stores any string; the stages listed on subType are not checked or
     * ordered here.
     */
    public void setSubType(String subType) {
        this.subType = subType;
    }

    public boolean isJoind() {
        return joind;
    }

    /**
     * joind and joindother are separate flags; setting one leaves the other unchanged.
     */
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

    /**
     * today is a plain long with no unit check, and nothing here links it to created or updated.
     */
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

    /**
     * locked is stored apart from status, so a Closed room can still read as unlocked.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
