/*
 * Holds one record, an id, a creation Date and three Integer counts, filled by the five-argument
 * constructor or by setters after the empty one.
 */
package com.brararen.idream.data.db.model;

import java.util.Date;

public class OSATemp {
    private Long id;
    private Date createTime;
    /**
     * The three counts are boxed Integers that start null. Reading one into an int without a check
     * throws when it was never set.
     */
    private Integer nMaxOSABlockTime;
    private Integer nOSATotalTime;
    private Integer nOSANum;

    public OSATemp(Long id, Date createTime, Integer nMaxOSABlockTime, Integer nOSATotalTime, Integer nOSANum) {
        this.id = id;
        this.createTime = createTime;
        this.nMaxOSABlockTime = nMaxOSABlockTime;
        this.nOSATotalTime = nOSATotalTime;
        this.nOSANum = nOSANum;
    }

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

    /**
     * Accessor names keep the n prefix with a capital N: getNMaxOSABlockTime, getNOSATotalTime and
     * getNOSANum.
     */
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
