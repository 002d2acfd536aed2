/*
 * Values are set once in the constructor and only read afterwards; score and duration are kept as
 * ready-made strings, not numbers.
 */
package com.brararen.idream.bean;

import android.graphics.drawable.Drawable;

/** One row of the sleep report list: its date, sleep time, length, score and star picture. */
public class SleepReportInfo {
    private String date;
    private String time;
    private String duration;
    private String score;
    private Drawable star;

    /**
     * The first four parameters are all Strings, so swapping date, time, duration or score still
     * compiles; callers must keep this order.
     */
    public SleepReportInfo(String date, String time, String duration, String score, Drawable star) {
        this.date = date;
        this.time = time;
        this.duration = duration;
        this.score = score;
        this.star = star;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getDuration() {
        return duration;
    }

    public String getScore() {
        return score;
    }

    public Drawable getStar() {
        return star;
    }
}
