/*
 * Holds six values that Gson maps to JSON keys of the same names through @SerializedName, with
 * getters and setters that only read and write the fields.
 */
package com.brararen.idream.data.network.model.report;

import com.google.gson.annotations.SerializedName;

public class AvgDataGetBean {

    @SerializedName("ageGroup")
    private String ageGroup;
    @SerializedName("cn")
    private String cn;
    /**
     * created, sleepDeepAvg and sleepTimeAvg are boxed Long and Integer, so a value never set
     * stays null, and assigning getSleepDeepAvg() to an int unboxes it and throws
     * NullPointerException in that case.
     */
    @SerializedName("created")
    private Long created;
    @SerializedName("sleepDeepAvg")
    private Integer sleepDeepAvg;
    @SerializedName("sleepTimeAvg")
    private Integer sleepTimeAvg;
    @SerializedName("unique")
    private String unique;

    public String getAgeGroup() {
        return ageGroup;
    }

    public String getCn() {
        return cn;
    }

    public Long getCreated() {
        return created;
    }

    public Integer getSleepDeepAvg() {
        return sleepDeepAvg;
    }

    public Integer getSleepTimeAvg() {
        return sleepTimeAvg;
    }

    public String getUnique() {
        return unique;
    }

    public void setAgeGroup(String ageGroup) {
        this.ageGroup = ageGroup;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public void setSleepDeepAvg(Integer sleepDeepAvg) {
        this.sleepDeepAvg = sleepDeepAvg;
    }

    public void setSleepTimeAvg(Integer sleepTimeAvg) {
        this.sleepTimeAvg = sleepTimeAvg;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }
}
