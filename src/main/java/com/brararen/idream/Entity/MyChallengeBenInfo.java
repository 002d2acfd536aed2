/*
 * Holds one challenge entry as a plain mutable bean. Dates, results, amounts and flags are
 * strings; pooled money and participant counts are long and int fields; there are two booleans.
 * Every field starts at its Java default (null, 0 or false) and changes only through its setter.
 * No method checks or converts a value, so callers must parse the string amounts themselves.
 */
package com.brararen.idream.Entity;

public class MyChallengeBenInfo {

    /**
     * 开始签到时间
     */
    private String cpInfo;
    /**
     * 任务结果
     */
    private String result;
    /**
     * 期号
     */
    private String time;
    /**
     * 天数
     */
    private String day;
    /**
     * 保证金
     */
    private String money;
    /**
     * 总的保证金
     */
    private long totalMoney;
    /**
     * 所有参与人次
     */
    private int totalPersonTrips;
    /**
     * 完成任务人次
     */
    private int completePersonTrips;
    /**
     * 任务失败
     */
    private int failPersonTrips;
    /**
     * 保证金
     */
    private String amount;
    /**
     * 任务结果
     */
    private String taskResult;
    /**
     * 任务开始标识
     */
    private boolean isShow;
    /**
     * 任务开始标识
     */
    private boolean isFrist;


    /**
     * 标识用户是否可以放弃（可以放弃、不可以放弃）
     */
    private String enableGiveUp;
    /**
     * 任务状态
     */
    private String taskStatus;

    /**
     * Returns the raw string as set; nothing here maps it to a boolean, so callers compare it
     * against whatever values the producer writes.
     */
    public String getEnableGiveUp() {
        return enableGiveUp;
    }

    public void setEnableGiveUp(String enableGiveUp) {
        this.enableGiveUp = enableGiveUp;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getCpInfo() {
        return cpInfo;
    }

    public void setCpInfo(String cpInfo) {
        this.cpInfo = cpInfo;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public long getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(long totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getTotalPersonTrips() {
        return totalPersonTrips;
    }

    public void setTotalPersonTrips(int totalPersonTrips) {
        this.totalPersonTrips = totalPersonTrips;
    }

    public int getCompletePersonTrips() {
        return completePersonTrips;
    }

    public void setCompletePersonTrips(int completePersonTrips) {
        this.completePersonTrips = completePersonTrips;
    }

    /**
     * No method ties the three counts together; completePersonTrips plus failPersonTrips is not
     * forced to equal totalPersonTrips.
     */
    public int getFailPersonTrips() {
        return failPersonTrips;
    }

    public void setFailPersonTrips(int failPersonTrips) {
        this.failPersonTrips = failPersonTrips;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTaskResult() {
        return taskResult;
    }

    public void setTaskResult(String taskResult) {
        this.taskResult = taskResult;
    }

    /**
     * These boolean accessors follow the JavaBeans is/set pattern, so introspecting tools see
     * properties named show and frist, not isShow and isFrist; renaming the methods changes those
     * property names.
     */
    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isFrist() {
        return isFrist;
    }

    public void setFrist(boolean frist) {
        isFrist = frist;
    }

    /**
     * Output covers only the nine fields from cpInfo to failPersonTrips. Amount, taskResult,
     * isShow, isFrist, enableGiveUp and taskStatus never appear, so text built from it omits them.
     */
    @Override
    public String toString() {
        return "MyChallengeBenInfo{" +
                "cpInfo='" + cpInfo + '\'' +
                ", result='" + result + '\'' +
                ", time='" + time + '\'' +
                ", day='" + day + '\'' +
                ", money='" + money + '\'' +
                ", totalMoney=" + totalMoney +
                ", totalPersonTrips=" + totalPersonTrips +
                ", completePersonTrips=" + completePersonTrips +
                ", failPersonTrips=" + failPersonTrips +
                '}';
    }
}
