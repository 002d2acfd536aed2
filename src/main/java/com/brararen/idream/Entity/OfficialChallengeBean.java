/*
 * Groups one challenge's status, money, participant counts and countdowns as public fields with no
 * methods; count-like values such as persons stay strings.
 */
package com.brararen.idream.Entity;

public class OfficialChallengeBean {
    public long timestamp;
    public String challengeStatus;
    public String challengeId;
    public String money;
    public String issue;
    public String record;
    public String start;
    public int joinMoney;
    public String persons;
    public String failPersons;
    public String available;
    public long countDown;
    public long signCountDown;
    public String isSign;
}
