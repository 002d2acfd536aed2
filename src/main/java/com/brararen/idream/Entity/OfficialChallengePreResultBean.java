/*
 * Public fields holding the previous issue's identifiers, start and end dates, and result string.
 */
package com.brararen.idream.Entity;

public class OfficialChallengePreResultBean {
    public String preIssue;
    public String preChallengeId;
    public int preOfficicalId;
    public String preStartDate;
    public String preEndDate;
    public String preResult;
}
