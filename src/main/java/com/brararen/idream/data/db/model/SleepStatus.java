/*
 * Records one sleep status point: a time, a status code and two counts. All are nullable wrappers,
 * set through the full constructor or the setters and returned unchanged.
 */
package com.brararen.idream.data.db.model;

/**
 * Row of the table SleepStatus, as SleepStatusDao reads and writes it.
 */
public class SleepStatus {

    private Long id;
    /**
     * A Long, so an unset time is null. Nothing here fixes its unit.
     */
    private Long time;
    private Integer status;
    /**
     * lightSleepCount and sleepCount are separate fields. Nothing here keeps one at or below the
     * other.
     */
    private Integer lightSleepCount;
    private Integer sleepCount;

    public SleepStatus() {
    }

    public SleepStatus(Long id, Long time, Integer status, Integer lightSleepCount, Integer sleepCount) {
        this.id = id;
        this.time = time;
        this.status = status;
        this.lightSleepCount = lightSleepCount;
        this.sleepCount = sleepCount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getLightSleepCount() {
        return lightSleepCount;
    }

    public void setLightSleepCount(Integer lightSleepCount) {
        this.lightSleepCount = lightSleepCount;
    }

    public Integer getSleepCount() {
        return sleepCount;
    }

    public void setSleepCount(Integer sleepCount) {
        this.sleepCount = sleepCount;
    }
}
