/*
 * Stores a moment's date and time as six separate text fields with plain getters and setters.
 * Nothing here parses, checks or combines them, so any string, including null, can be stored.
 */
package com.brararen.idream.Entity;

/** A moment split into its fields as text: year, month, day, hour, minute, second (not zero-padded). */
public class TimeBean {

    /**
     * Each field is independent and null until set: changing MONTH does not adjust DAY, so callers
     * keep the fields consistent themselves.
     */
    private String YEAR;
    private String MONTH;
    private String DAY;
    private String HOUR;
    private String MINUTE;
    private String SECOND;

    public String getYEAR() {
        return YEAR;
    }

    public void setYEAR(String YEAR) {
        this.YEAR = YEAR;
    }

    public String getMONTH() {
        return MONTH;
    }

    public void setMONTH(String MONTH) {
        this.MONTH = MONTH;
    }

    public String getDAY() {
        return DAY;
    }

    public void setDAY(String DAY) {
        this.DAY = DAY;
    }

    public String getHOUR() {
        return HOUR;
    }

    public void setHOUR(String HOUR) {
        this.HOUR = HOUR;
    }

    public String getMINUTE() {
        return MINUTE;
    }

    public void setMINUTE(String MINUTE) {
        this.MINUTE = MINUTE;
    }

    public String getSECOND() {
        return SECOND;
    }

    public void setSECOND(String SECOND) {
        this.SECOND = SECOND;
    }
}
