/*
 * Serializable public-field holder; punch_clock_status keeps its underscore spelling, and
 * lastSuccess starts false on a new instance.
 */
package com.brararen.idream.data.network.model.challenge;

import java.io.Serializable;

public class PunchClockBean implements Serializable {

    public long created;
    public long updated;
    public String unique;
    public String punch_clock_status;
    public String day;
    public String reason;
    public String time;
    public String date;

    public boolean lastSuccess;

}
