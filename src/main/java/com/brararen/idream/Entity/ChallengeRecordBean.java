/*
 * Serializable public-field record with no logic. Primitive fields default to 0 or false and
 * strings to null, except successPeoples.
 */
package com.brararen.idream.Entity;

import java.io.Serializable;

public class ChallengeRecordBean implements Serializable {
    public String type;
    public String user;
    public String status;
    public String issue;
    public String unique;
    public String from;
    public int days;
    public String subType;
    public String startDate;
    public String endDate;
    public int money;
    public int profit;
    public boolean signD;
    public boolean signU;
    public boolean astart;
    public boolean tstart;
    public String startTimeU;
    public String endTimeU;
    public String startTimeD;
    public String endTimeD;
    public long created;
    public long updated;
    public String reason;//失败原因
    public String nextDate;//新一期开始日期
    public String nextTime;//新一期开始时间
    public int cId;//新一期挑战ID
    public long remain;//剩余多少天未签到，0：签到，1：未签到
    public String room;//自定义挑战房间号
    /**
     * Starts as the empty string rather than null, so it is non-null on a new instance until
     * something assigns null.
     */
    public String successPeoples = "";
}
