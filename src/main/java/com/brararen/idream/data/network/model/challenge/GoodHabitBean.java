/*
 * Public-field holder with no methods whose brand-prefixed fields repeat names found in
 * ChallengeHomeBean, though the two classes share no supertype, so one cannot be passed where the
 * other is expected. Person and money totals and rank are ints, timestamp, created, updated and
 * countdown are longs, and the rest are Strings or booleans.
 */
package com.brararen.idream.data.network.model.challenge;

public class GoodHabitBean {
    public String brandUnique;

    public String brandName;

    public String brandTitle;

    public String brandBarTitle;

    public String brandDes;

    public String brandRecordId;

    public String brandJoinType;

    public boolean brandCanEnroll;

    public boolean brandJoined;

    public String brandMonth1;

    public String brandDay1;

    public String brandMonth2;

    public String brandDay2;

    public String brandYear1;

    public String brandYear2;

    public String brandTime1;

    public String brandTime2;

    public boolean brandAstart;

    public boolean brandCstart;

    public boolean brandTstart;

    public boolean brandSigned;

    public String brandSignDate;

    public String brandStatus;

    public String brandActionUrl;

    public String title;

    public String type;

    public String subType;

    public String issue;

    public String describe;

    public String signStatus;

    public int totalPerson;

    public int totalMoney;

    public long timestamp;

    public int rank;

    public String unique;

    public long created;

    public long updated;

    public String status;

    public String imgUrl;

    public String brandJoinDate;

    /**
     * countdown starts at 0 on a new instance, like every other numeric field here.
     */
    public long countdown;

}
