/*
 * Holds one reading, a Date with a boxed Float value, filled by the two-argument constructor or by
 * setters after the empty one.
 */
package com.brararen.idream.data.db.model;

import java.util.Date;

public class MonitorTemp {
    private Date time;
    /**
     * Boxed, so it can be null; unboxing a null into a float throws.
     */
    private Float datavalue;

    public MonitorTemp(Date time, Float datavalue) {
        this.time = time;
        this.datavalue = datavalue;
    }

    public MonitorTemp() {
    }

    public Date getTime() {
        return this.time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public Float getDatavalue() {
        return this.datavalue;
    }

    public void setDatavalue(Float datavalue) {
        this.datavalue = datavalue;
    }
}
