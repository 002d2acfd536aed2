/*
 * Plain public-field holder with no logic; days is its only numeric field.
 */
package com.brararen.idream.Entity;

public class ChallengeSpeedSignBean {
    public String type;
    public int days;
    public String issue;
    public String startDate;
    public String endDate;
    public boolean signD;
    public boolean signU;
    public boolean tstart;
    public String unique;
    public String signType;
    public String subType;
}
