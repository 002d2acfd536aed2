/*
 * Holds one improvement-plan status record: its type, a clock-in time, the plan name and state,
 * and three integer values, period, start and end, exposed through plain getters and setters with
 * no logic.
 */
package com.brararen.idream.data.network.model.health_reminder;

public class ImproveStatus {

    private String type;
    /**
     * clockInDate is a long while period, start and end are ints; all numeric fields read as 0
     * until set, and nothing here relates them to each other.
     */
    private long clockInDate;
    private String improvementPlan;
    private String planStatus;
    private int period;
    private int start;
    private int end;

    public String getType() {
        return type;
    }

    public long getClockInDate() {
        return clockInDate;
    }

    public String getImprovementPlan() {
        return improvementPlan;
    }

    public String getPlanStatus() {
        return planStatus;
    }

    public int getPeriod() {
        return period;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setClockInDate(long clockInDate) {
        this.clockInDate = clockInDate;
    }

    public void setImprovementPlan(String improvementPlan) {
        this.improvementPlan = improvementPlan;
    }

    public void setPlanStatus(String planStatus) {
        this.planStatus = planStatus;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

}
