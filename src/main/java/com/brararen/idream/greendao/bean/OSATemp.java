package com.brararen.idream.greendao.bean;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * OSA数据bean类
 */
@Entity
public class OSATemp {
    /**
     * 主键
     */
    @Id(autoincrement = true)
    private Long id;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 最大呼吸暂停时间
     */
    private Integer nMaxOSABlockTime;

    /**
     * 呼吸暂停总时间
     */
    private Integer nOSATotalTime;

    /**
     * 呼吸暂停次数
     */
    private Integer nOSANum;


    @Generated(hash = 1867128490)
    public OSATemp(Long id) {
        this.id = id;
    }

    @Generated(hash = 1979242390)
    public OSATemp(Long id, Date createTime, Integer nMaxOSABlockTime,
            Integer nOSATotalTime, Integer nOSANum) {
        this.id = id;
        this.createTime = createTime;
        this.nMaxOSABlockTime = nMaxOSABlockTime;
        this.nOSATotalTime = nOSATotalTime;
        this.nOSANum = nOSANum;
    }

    @Generated(hash = 1727443667)
    public OSATemp() {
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

}
