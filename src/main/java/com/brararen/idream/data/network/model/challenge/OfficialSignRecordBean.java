/*
 * Public-field holder; created and updated are longs, while date and time are separate Strings.
 */
package com.brararen.idream.data.network.model.challenge;

public class OfficialSignRecordBean {

    public long created;

    public String date;

    public String time;

    public String status;

    public String reason;

    public String unique;

    public long updated;
}
