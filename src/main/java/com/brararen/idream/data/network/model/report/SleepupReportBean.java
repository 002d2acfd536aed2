/*
 * Holds one report with summary numbers, a description string and a list of DetailList entries.
 * Each entry carries its own long start and end, plus several int fields. Both classes only store
 * and return values through plain accessors. Nothing checks that the entries fall inside the
 * report's start and end, or agree with its heartRate or helper.
 */
package com.brararen.idream.data.network.model.report;

import java.util.List;

public class SleepupReportBean {
    /**
     * Null until set. The accessors share one list reference, so edits through either side change
     * this report.
     */
    private List<DetailList> detailList;
    private int effect;
    private int efficiency;
    /**
     * start and end are longs, while time, fallAsleep and the other figures are ints. Nothing here
     * derives time from end minus start.
     */
    private long end;
    private int fallAsleep;
    private int grade;
    private int heartRate;
    private int helper;
    private int id;
    private int n3Ratio;
    private String reportDesc;
    private long start;
    private int time;
    private int turnOver;
    private int type;

    /**
     * One detail entry of the report, held in a static nested class that needs no enclosing
     * report. Its values are independent of the report's fields that share the same names.
     */
    public static class DetailList {
        private long end;
        private int heartRate;
        private int helper;
        private int id;
        /**
         * infant, level and musicId default to 0 when never set, so a 0 cannot be told apart from
         * an unset value.
         */
        private int infant;
        private int level;
        private int musicId;
        private long start;

        public long getEnd() {
            return this.end;
        }

        public int getHeartRate() {
            return this.heartRate;
        }

        public int getHelper() {
            return this.helper;
        }

        public int getId() {
            return this.id;
        }

        public int getInfant() {
            return this.infant;
        }

        public int getLevel() {
            return this.level;
        }

        public int getMusicId() {
            return this.musicId;
        }

        public long getStart() {
            return this.start;
        }

        public void setEnd(long end) {
            this.end = end;
        }

        public void setHeartRate(int heartRate) {
            this.heartRate = heartRate;
        }

        public void setHelper(int helper) {
            this.helper = helper;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInfant(int infant) {
            this.infant = infant;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setMusicId(int musicId) {
            this.musicId = musicId;
        }

        public void setStart(long start) {
            this.start = start;
        }
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<DetailList> getDetailList() {
        return this.detailList;
    }

    public int getEffect() {
        return this.effect;
    }

    public int getEfficiency() {
        return this.efficiency;
    }

    public long getEnd() {
        return this.end;
    }

    public int getFallAsleep() {
        return this.fallAsleep;
    }

    public int getGrade() {
        return this.grade;
    }

    public int getHeartRate() {
        return this.heartRate;
    }

    public int getHelper() {
        return this.helper;
    }

    public int getId() {
        return this.id;
    }

    public int getN3Ratio() {
        return this.n3Ratio;
    }

    public String getReportDesc() {
        return this.reportDesc;
    }

    public long getStart() {
        return this.start;
    }

    public int getTime() {
        return this.time;
    }

    public int getTurnOver() {
        return this.turnOver;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Stores the given list as-is, so null or an empty list are both accepted without complaint.
     */
    public void setDetailList(List<DetailList> detailList) {
        this.detailList = detailList;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public void setEfficiency(int efficiency) {
        this.efficiency = efficiency;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setFallAsleep(int fallAsleep) {
        this.fallAsleep = fallAsleep;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setHelper(int helper) {
        this.helper = helper;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setN3Ratio(int n3Ratio) {
        this.n3Ratio = n3Ratio;
    }

    public void setReportDesc(String reportDesc) {
        this.reportDesc = reportDesc;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTurnOver(int turnOver) {
        this.turnOver = turnOver;
    }

    public void setType(int type) {
        // Overwrites type with no range check, matching every other setter in this class.
        this.type = type;
    }
}
