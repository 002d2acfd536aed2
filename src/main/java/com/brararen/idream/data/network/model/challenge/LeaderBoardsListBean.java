/*
 * Public-field holder for a leaderboard row; isVip is an int rather than a boolean, and times and
 * profits are Strings.
 */
package com.brararen.idream.data.network.model.challenge;

public class LeaderBoardsListBean {


    public int id;

    public String userId;

    public String userName;

    public String avatar;

    public String region;

    public String times;

    public String status;

    public String monthTimes;

    public String monthStart;

    public int isVip;

    public String profit;

    public String monthProfit;

}
