/*
 * Serializable public-field holder for one challenge record, mixing String dates and times with
 * int amounts and long created, updated and remain values.
 */
package com.brararen.idream.data.network.model.challenge;

import java.io.Serializable;

public class ChallengeRecordBean implements Serializable {
    public String from;

    public String status;

    public String type;

    public String subType;

    public String user;

    public String issue;

    public String unique;

    public int days;

    public int money;

    public int profit;

    public String reason;

    public String startDate;

    public String endDate;

    public String startTimeU;

    public String endTimeU;

    public String startTimeD;

    public String endTimeD;

    public String nextTime;

    public String room;

    public String nextDate;

    public int cId;

    /**
     * The only field with an initializer: a new instance holds an empty string here, while every
     * other String field starts as null.
     */
    public String successPeoples="";

    public boolean signU;

    public boolean signD;

    public boolean tstart;

    public boolean astart;

    public long created;

    public long updated;

    public long remain;
}
