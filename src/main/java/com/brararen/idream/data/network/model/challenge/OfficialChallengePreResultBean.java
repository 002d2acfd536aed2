/*
 * Public-field holder; every field is a String except the int preOfficicalId.
 */
package com.brararen.idream.data.network.model.challenge;

public class OfficialChallengePreResultBean {

    public String preIssue;

    public String preStartDate;

    public String preEndDate;

    public String preResult;

    public String preChallengeId;

    public int preOfficicalId;
}
