/*
 * Holds a date and time as six separate strings, from year down to second, each written through
 * its own setter.
 */
package com.brararen.idream.ui.widget.timeview;

/** A moment split into its text fields (not zero-padded), as DateUtils2.currentDateTime fills it. */
public class TimeBean {
    /**
     * Each field stays null until its setter is called.
     */
    private String year;
    private String month;
    private String day;
    private String hour;
    private String minute;
    private String second;

    public void setYear(String year) {
        this.year = year;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}
