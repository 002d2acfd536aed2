/*
 * Holds one log upload setting: a boxed database id, a unique key, a visit count, a type, a
 * threshold, and the device model, system, system version and app version it belongs to. Values
 * are private and are only stored and returned. No comparison of num against threshold happens in
 * this class.
 */
package com.brararen.idream.data.db.model;

public class LogUploadConfigBean {

    /**
     * A boxed Long named ID in capitals, so its accessors are getID and setID; it stays null after
     * the empty constructor.
     */
    private Long ID;

    /**
     * 唯一标识
     */
    private String unique;

    /**
     * 访问次数
     */
    private int num;

    /**
     * 访问类型
     */
    private String type;
    /**
     * 阀值
     */
    private int threshold;
    /**
     * 手机型号
     */
    private String model;
    /**
     * 系统类型
     */
    private String os;
    /**
     * 系统版本
     */
    private String osVersion;
    /**
     * 应用版本
     */
    private String appVersion;
    /**
     * Arguments follow declaration order exactly, with ID first; each is stored unchecked.
     */
    public LogUploadConfigBean(Long ID, String unique, int num, String type,
            int threshold, String model, String os, String osVersion,
            String appVersion) {
        this.ID = ID;
        this.unique = unique;
        this.num = num;
        this.type = type;
        this.threshold = threshold;
        this.model = model;
        this.os = os;
        this.osVersion = osVersion;
        this.appVersion = appVersion;
    }
    public LogUploadConfigBean() {
    }
    public String getAppVersion() {
        return this.appVersion;
    }
    public Long getID() {
        return this.ID;
    }
    public String getModel() {
        return this.model;
    }
    /**
     * num and threshold are ints. This class never changes num on its own, so any new count must
     * be written back through setNum.
     */
    public int getNum() {
        return this.num;
    }
    public String getOs() {
        return this.os;
    }
    public String getOsVersion() {
        return this.osVersion;
    }
    public int getThreshold() {
        return this.threshold;
    }
    public String getType() {
        return this.type;
    }
    public String getUnique() {
        return this.unique;
    }
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
    public void setID(Long ID) {
        this.ID = ID;
    }
    public void setModel(String model) {
        this.model = model;
    }
    public void setNum(int num) {
        this.num = num;
    }
    public void setOs(String os) {
        this.os = os;
    }
    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }
    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setUnique(String unique) {
        this.unique = unique;
    }

}
