/*
 * Public-field holder; days is the only numeric field and starts at 0, and the three booleans
 * start at false.
 */
package com.brararen.idream.data.network.model.challenge;

public class ChallengeSpeedSignBean {

    public String unique;

    public String type;

    public String subType;

    public int days;

    public String issue;

    public String startDate;

    public String endDate;

    public boolean signD;

    public boolean signU;

    public boolean tstart;

    public String signType;

}
