/*
 * Public-field holder mixing int days, profit and userMoney with String money and persons.
 */
package com.brararen.idream.data.network.model.challenge;

public class OfficialChallengeRecordInfoBean {

    public String issue;

    public int days;

    public String money;

    public String failPersons;

    public String persons;

    public int profit;

    public String status;

    public int userMoney;

}
