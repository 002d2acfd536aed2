/*
 * Plain holder; profit, monthProfit and times are strings, so any numeric comparison needs parsing
 * first.
 */
package com.brararen.idream.Entity;

public class LeaderBoardsListBean {
    public String userId;
     public int id;
     public String userName;
     public String avatar;
     public int isVip;
     public String profit;
     public String monthProfit;
     public String monthStart;
     public String monthTimes;
     public String status;
     public String times;
     public String region;
}
