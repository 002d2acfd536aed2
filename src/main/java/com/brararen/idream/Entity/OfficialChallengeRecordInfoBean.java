/*
 * Public record fields; days, userMoney and profit are ints, while money and the person counts are
 * strings.
 */
package com.brararen.idream.Entity;

public class OfficialChallengeRecordInfoBean {
    public String issue;
    public String status;
    public int days;
    public int userMoney;
    public String money;
    public int profit;
    public String persons;
    public String failPersons;
}
