package com.brararen.idream.data.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

@Entity
public class Alarms {

    @Id(autoincrement = true)
    private Long id;

    @Property(nameInDb = "daysofweek")
    private String daysofweek; // Controls which days of the week the alarm is on

    @Property(nameInDb = "alarmtime")
    private String alarmtime; // Alarm time

    @Property(nameInDb = "snooze")
    private String snooze;

    @Property(nameInDb = "ringid")
    private Long ringid;  //音乐铃声

    @Property(nameInDb = "volume")
    private Integer volume; //音量

    @Property(nameInDb = "isworkday")
    private Integer isworkday; //工作日提醒闹钟

    @Property(nameInDb = "enable")
    private Integer enable; //闹钟是否启用

    @Property(nameInDb = "smartenable")
    private Integer smartenable; //是否启用智能闹钟

    @Property(nameInDb = "smarttime")
    private Integer smarttime; //智能闹铃前时间

    @Property(nameInDb = "isvibrate")
    private Integer isvibrate;   //是否启用手机震动

    @Property(nameInDb = "pillowringid")
    private Long pillowringid;  //枕头铃声

    @Property(nameInDb = "alarmname")
    private String alarmname;  //闹钟名

    @Property(nameInDb = "alarmtype")
    private Integer alarmtype;  //闹钟类型

    @Property(nameInDb = "yearandday")
    private String yearandday; //命定某天月份

    @Property(nameInDb = "naturesoundid")
    private Integer naturesoundid;  //自然之声id
    
    @Property(nameInDb = "naturesoundname")
    private String naturesoundname;  //自然之声名字

    @Property(nameInDb = "naturesoundvolume")
    private Integer naturesoundvolume; //自然之声音量

    @Generated(hash = 371873962)
    public Alarms(Long id, String daysofweek, String alarmtime, String snooze,
                  Long ringid, Integer volume, Integer isworkday, Integer enable,
                  Integer smartenable, Integer smarttime, Integer isvibrate,
                  Long pillowringid, String alarmname, Integer alarmtype,
                  String yearandday, Integer naturesoundid, String naturesoundname, Integer naturesoundvolume) {
        this.id = id;
        this.daysofweek = daysofweek;
        this.alarmtime = alarmtime;
        this.snooze = snooze;
        this.ringid = ringid;
        this.volume = volume;
        this.isworkday = isworkday;
        this.enable = enable;
        this.smartenable = smartenable;
        this.smarttime = smarttime;
        this.isvibrate = isvibrate;
        this.pillowringid = pillowringid;
        this.alarmname = alarmname;
        this.alarmtype = alarmtype;
        this.yearandday = yearandday;
        this.naturesoundid = naturesoundid;
        this.naturesoundname = naturesoundname;
        this.naturesoundvolume = naturesoundvolume;
    }
    @Generated(hash = 1975013339)
    public Alarms() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getDaysofweek() {
        return this.daysofweek;
    }
    public void setDaysofweek(String daysofweek) {
        this.daysofweek = daysofweek;
    }
    public String getAlarmtime() {
        return this.alarmtime;
    }
    public void setAlarmtime(String alarmtime) {
        this.alarmtime = alarmtime;
    }
    public String getSnooze() {
        return this.snooze;
    }
    public void setSnooze(String snooze) {
        this.snooze = snooze;
    }
    public Long getRingid() {
        return this.ringid;
    }
    public void setRingid(Long ringid) {
        this.ringid = ringid;
    }
    public Integer getVolume() {
        return this.volume;
    }
    public void setVolume(Integer volume) {
        this.volume = volume;
    }
    public Integer getIsworkday() {
        return this.isworkday;
    }
    public void setIsworkday(Integer isworkday) {
        this.isworkday = isworkday;
    }
    public Integer getEnable() {
        return this.enable;
    }
    public void setEnable(Integer enable) {
        this.enable = enable;
    }
    public Integer getSmartenable() {
        return this.smartenable;
    }
    public void setSmartenable(Integer smartenable) {
        this.smartenable = smartenable;
    }
    public Integer getSmarttime() {
        return this.smarttime;
    }
    public void setSmarttime(Integer smarttime) {
        this.smarttime = smarttime;
    }
    public Integer getIsvibrate() {
        return this.isvibrate;
    }
    public void setIsvibrate(Integer isvibrate) {
        this.isvibrate = isvibrate;
    }
    public Long getPillowringid() {
        return this.pillowringid;
    }
    public void setPillowringid(Long pillowringid) {
        this.pillowringid = pillowringid;
    }
    public String getAlarmname() {
        return this.alarmname;
    }
    public void setAlarmname(String alarmname) {
        this.alarmname = alarmname;
    }
    public Integer getAlarmtype() {
        return this.alarmtype;
    }
    public void setAlarmtype(Integer alarmtype) {
        this.alarmtype = alarmtype;
    }
    public String getYearandday() {
        return this.yearandday;
    }
    public void setYearandday(String yearandday) {
        this.yearandday = yearandday;
    }
    public Integer getNaturesoundid() {
        return this.naturesoundid;
    }
    public void setNaturesoundid(Integer naturesoundid) {
        this.naturesoundid = naturesoundid;
    }
    public Integer getNaturesoundvolume() {
        return this.naturesoundvolume;
    }
    public void setNaturesoundvolume(Integer naturesoundvolume) {
        this.naturesoundvolume = naturesoundvolume;
    }

    public String getNaturesoundname() {
        return this.naturesoundname;
    }

    public void setNaturesoundname(String naturesoundname) {
        this.naturesoundname = naturesoundname;
    }
}
