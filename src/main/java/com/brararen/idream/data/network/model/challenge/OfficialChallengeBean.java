/*
 * Public-field holder where money, persons and failPersons are Strings but joinMoney is an int and
 * both countdowns are longs, so totals need parsing first.
 */
package com.brararen.idream.data.network.model.challenge;

public class OfficialChallengeBean {

    public long timestamp;

    public String available;

    public String money;

    public String failPersons;

    public String record;

    public String challengeId;

    public String challengeStatus;

    public String issue;

    public String start;

    public String persons;

    public long countDown;

    public long signCountDown;

    public int joinMoney;

    public String isSign;
}
