package com.brararen.idream.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 枕边音乐铃声-闹钟相关列表
 */

@Entity
public class RemindTime {
    @Id
    private Long id;

    private String time;

    private String days;

    private Integer isworkday;

    private String daysofweek;

    private Integer enable;

    @Generated(hash = 1650209295)
    public RemindTime(Long id) {
        this.id = id;
    }

    @Generated(hash = 1368312155)
    public RemindTime() {
    }

    @Generated(hash = 215963073)
    public RemindTime(Long id, String time, String days, Integer isworkday,
                      String daysofweek, Integer enable) {
        this.id = id;
        this.time = time;
        this.days = days;
        this.isworkday = isworkday;
        this.daysofweek = daysofweek;
        this.enable = enable;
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
}
