/*
 * One sign-in entry as public fields: two long stamps and string date, time, status and reason.
 */
package com.brararen.idream.Entity;

public class OfficialSignRecordBean {
    public String unique;
    public long created;
    public long updated;
    public String date;
    public String time;
    public String reason;
    public String status;
}
