/*
 * Private-field holder for a solution plan: level, symptom, period and report count, push settings
 * with the last push time, and the user and result strings. It is filled through the empty
 * constructor and setters, or all at once by the positional constructor. ImproveBean holds one as
 * its solution.
 */
package com.brararen.idream.data.db.model.healthreminder;

public class ImproveSolution {
    /**
     * Separate from unique; both are plain strings, and nothing in this class links them.
     */
    private String resultUnique;
    private String unique;
    private String name;
    private String level;
    private String symptom;
    private int reportTimes;
    private int period;
    private boolean push;
    private int frequency;
    private int time;
    private String pushContent;
    /**
     * A long stored as given; this class never updates it on its own.
     */
    private long lastpushTime;
    private String user;

    public String getResultUnique() {
        return this.resultUnique;
    }

    public void setResultUnique(String resultUnique) {
        this.resultUnique = resultUnique;
    }

    public String getUnique() {
        return this.unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return this.level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getSymptom() {
        return this.symptom;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public int getReportTimes() {
        return this.reportTimes;
    }

    /**
     * Counts and periods accept any int, including 0 or negative values.
     */
    public void setReportTimes(int reportTimes) {
        this.reportTimes = reportTimes;
    }

    public int getPeriod() {
        return this.period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    /**
     * The boolean flag is read through getPush rather than isPush.
     */
    public boolean getPush() {
        return this.push;
    }

    public void setPush(boolean push) {
        this.push = push;
    }

    public int getFrequency() {
        return this.frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getTime() {
        return this.time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getPushContent() {
        return this.pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public long getLastpushTime() {
        return this.lastpushTime;
    }

    /**
     * Accepts any long, including 0 or negative values.
     */
    public void setLastpushTime(long lastpushTime) {
        this.lastpushTime = lastpushTime;
    }

    public String getUser() {
        return this.user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * Assigns all 13 fields in declaration order. The four int arguments reportTimes, period,
     * frequency and time sit close together, so swapping them compiles silently.
     */
    public ImproveSolution(String resultUnique, String unique, String name, String level, String symptom, int reportTimes,
            int period, boolean push, int frequency, int time, String pushContent, long lastpushTime,
            String user) {
        this.resultUnique = resultUnique;
        this.unique = unique;
        this.name = name;
        this.level = level;
        this.symptom = symptom;
        this.reportTimes = reportTimes;
        this.period = period;
        this.push = push;
        this.frequency = frequency;
        this.time = time;
        this.pushContent = pushContent;
        this.lastpushTime = lastpushTime;
        this.user = user;
    }

    /**
     * Leaves strings null, numbers 0 and push false until the setters run.
     */
    public ImproveSolution() {
    }

}
