package com.brararen.idream.data.db.model;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class SnoreTemp {

    @Id
    private Long id;

    private Date createTime;

    private Integer snoreMaxVolume;

    private Integer frequency;

    private Integer snoreTotalTime;

    private Integer nMaxOSABlockTime;

    private Integer nOSATotalTime;

    private Integer nOSANum;

    private Integer snorePureTotalTime;

    @Generated(hash = 235727522)
    public SnoreTemp(Long id, Date createTime, Integer snoreMaxVolume, Integer frequency, Integer snoreTotalTime, Integer nMaxOSABlockTime, Integer nOSATotalTime, Integer nOSANum,
                     Integer snorePureTotalTime) {
        this.id = id;
        this.createTime = createTime;
        this.snoreMaxVolume = snoreMaxVolume;
        this.frequency = frequency;
        this.snoreTotalTime = snoreTotalTime;
        this.nMaxOSABlockTime = nMaxOSABlockTime;
        this.nOSATotalTime = nOSATotalTime;
        this.nOSANum = nOSANum;
        this.snorePureTotalTime = snorePureTotalTime;
    }

    @Generated(hash = 1303652565)
    public SnoreTemp() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getSnoreMaxVolume() {
        return this.snoreMaxVolume;
    }

    public void setSnoreMaxVolume(Integer snoreMaxVolume) {
        this.snoreMaxVolume = snoreMaxVolume;
    }

    public Integer getFrequency() {
        return this.frequency;
    }

    public void setFrequency(Integer frequency) {
        this.frequency = frequency;
    }

    public Integer getSnoreTotalTime() {
        return this.snoreTotalTime;
    }

    public void setSnoreTotalTime(Integer snoreTotalTime) {
        this.snoreTotalTime = snoreTotalTime;
    }

    public Integer getNMaxOSABlockTime() {
        return this.nMaxOSABlockTime;
    }

    public void setNMaxOSABlockTime(Integer nMaxOSABlockTime) {
        this.nMaxOSABlockTime = nMaxOSABlockTime;
    }

    public Integer getNOSATotalTime() {
        return this.nOSATotalTime;
    }

    public void setNOSATotalTime(Integer nOSATotalTime) {
        this.nOSATotalTime = nOSATotalTime;
    }

    public Integer getNOSANum() {
        return this.nOSANum;
    }

    public void setNOSANum(Integer nOSANum) {
        this.nOSANum = nOSANum;
    }

    public Integer getSnorePureTotalTime() {
        return this.snorePureTotalTime;
    }

    public void setSnorePureTotalTime(Integer snorePureTotalTime) {
        this.snorePureTotalTime = snorePureTotalTime;
    }

}
