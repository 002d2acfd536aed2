/*
 * Gathers the values a user enters for a new house as text fields, each with a plain getter and
 * setter and no validation, so a caller fills it step by step and passes the whole object on.
 * Since it is Serializable and holds only Strings, it can be written with Java serialization.
 */
package com.brararen.idream.data.network.model.challenge;

import java.io.Serializable;

/**
 * A custom-challenge house being made: name, password, sub type (U morning, D night, UD
 * both), start date (yyyyMMdd), the morning and night windows (HHmmss) and the number of days.
 */
public class MyHouseBen implements Serializable {

    /**
     * Every field starts null, so a getter called before its setter returns null.
     */
    private String name;
    private String password;
    private String subType;
    private String startDate;
    private String startTimeU;
    private String endTimeU;
    private String startTimeD;
    private String endTimeD;
    /**
     * days is a String here, while HouseInfoBen keeps days as an int, so turning one into the
     * other needs an explicit parse, and this class does not catch a non-numeric value.
     */
    private String days;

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

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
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

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }
}
