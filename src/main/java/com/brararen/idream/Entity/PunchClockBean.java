/*
 * One punch-clock entry as public fields; it implements Serializable, and all its fields are
 * Strings or primitives, so Java serialization covers the whole object.
 */
package com.brararen.idream.Entity;

import java.io.Serializable;

public class PunchClockBean implements Serializable{
    public String punch_clock_status;
    public String reason;
    public long updated;
    public long created;
    public String unique;
    public boolean lastSuccess;
    public String time;
    public String date;
    public String day;
}
