package com.brararen.idream.Entity;

/**
 * A moment split into its fields as text: YEAR, MONTH (1-12), DAY, HOUR (0-23), MINUTE, SECOND,
 * without leading zeros (the screens pad them with TimeUtil.formatTime).
 */
public class TimeBean {

    private final String YEAR;
    private final String MONTH;
    private final String DAY;
    private final String HOUR;
    private final String MINUTE;
    private final String SECOND;

    public TimeBean(String year, String month, String day, String hour, String minute, String second) {
        YEAR = year;
        MONTH = month;
        DAY = day;
        HOUR = hour;
        MINUTE = minute;
        SECOND = second;
    }

    public String getYEAR() {
        return YEAR;
    }

    public String getMONTH() {
        return MONTH;
    }

    public String getDAY() {
        return DAY;
    }

    public String getHOUR() {
        return HOUR;
    }

    public String getMINUTE() {
        return MINUTE;
    }

    public String getSECOND() {
        return SECOND;
    }
}
