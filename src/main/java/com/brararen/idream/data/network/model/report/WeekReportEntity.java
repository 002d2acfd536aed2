package com.brararen.idream.data.network.model.report;

/**
 * A week of sleep reports: year, month and week number, first and last moment (epoch
 * milliseconds), and the number of days with a report.
 */
public class WeekReportEntity {

    private int year;
    private int month;
    private int week;
    private long weekStart;
    private long weekEnd;
    private int days;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public long getWeekStart() {
        return weekStart;
    }

    public void setWeekStart(long weekStart) {
        this.weekStart = weekStart;
    }

    public long getWeekEnd() {
        return weekEnd;
    }

    public void setWeekEnd(long weekEnd) {
        this.weekEnd = weekEnd;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }
}
