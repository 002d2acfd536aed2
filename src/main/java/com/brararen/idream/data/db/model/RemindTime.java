/*
 * Holds one reminder entry in seven boxed or String fields, with a full constructor and an empty
 * one. No method parses or checks the fields.
 */
package com.brararen.idream.data.db.model;

public class RemindTime {
    private Long id;
    /**
     * time, days and daysofweek are plain Strings. This class gives them no format and does no
     * parsing.
     */
    private String time;
    private String days;
    /**
     * isworkday and enable are Integers rather than booleans, so a value never set reads null and
     * unboxing it throws.
     */
    private Integer isworkday;
    private String daysofweek;
    private Integer enable;
    /**
     * ring is a Long kept apart from id, and nothing here ties it to another record.
     */
    private Long ring;

    public RemindTime(Long id, String time, String days, Integer isworkday, String daysofweek, Integer enable, Long ring) {
        this.id = id;
        this.time = time;
        this.days = days;
        this.isworkday = isworkday;
        this.daysofweek = daysofweek;
        this.enable = enable;
        this.ring = ring;
    }

    public RemindTime() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDays() {
        return this.days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public Integer getIsworkday() {
        return this.isworkday;
    }

    public void setIsworkday(Integer isworkday) {
        this.isworkday = isworkday;
    }

    public String getDaysofweek() {
        return this.daysofweek;
    }

    public void setDaysofweek(String daysofweek) {
        this.daysofweek = daysofweek;
    }

    public Integer getEnable() {
        return this.enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public Long getRing() {
        return this.ring;
    }

    public void setRing(Long ring) {
        this.ring = ring;
    }
}
