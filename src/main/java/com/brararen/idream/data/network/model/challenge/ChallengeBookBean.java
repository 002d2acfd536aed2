/*
 * Holder with public String fields only; date and time parts are separate strings, so any
 * comparison first needs parsing.
 */
package com.brararen.idream.data.network.model.challenge;

public class ChallengeBookBean {

    public String dayNums;

    public String issue;

    public String month1;

    public String month2;

    public String day1;

    public String day2;

    public String year1;

    public String year2;

    public String time1;

    public String time2;

    public String bgUrl;

    public String desUrl;

    public String layoutType;


}
