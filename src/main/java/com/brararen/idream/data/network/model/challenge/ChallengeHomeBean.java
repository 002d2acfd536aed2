/*
 * Flat public-field holder with no methods, grouping values under hot, brand and ad prefixes in
 * one object. Numeric fields start at 0 and booleans at false on a new instance, so a zero or
 * false cannot be told apart from a value never set. Brand dates and times are split across
 * separate Strings, so date arithmetic needs parsing first.
 */
package com.brararen.idream.data.network.model.challenge;

public class ChallengeHomeBean {


    public String unique;

    public String type;

    public String subType;

    public String hotCId;

    public String hotUnique;

    public String hotType;

    public String hotImgUrl;

    public int hotRank;

    public int totalPerson;

    /**
     * totalMoney is an int while brandTotalMoney is a long, so copying brandTotalMoney into this
     * field needs a narrowing cast.
     */
    public int totalMoney;

    public String adUrl;

    public String describe;

    public String brandBarTitle;

    public String brandUnique;

    public String brandName;

    public String brandTitle;


    public String imgUrl;

    public String brandBackgroundHot;

    public String brandDes;

    public String brandRecordId;

    public boolean brandCanEnroll;

    public String brandJoinDate;

    public String brandJoinType;

    public boolean brandJoined;

    public int brandTotalPerson;

    public long brandTotalMoney;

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

    public String adImage;

    public String adStatus;

    /**
     * adIsShare is a String, unlike the int isShare in ChallengeCouponEnterBean, so it is compared
     * by string value.
     */
    public String adIsShare;

    public String adLinkType;

    public String adShareTitle;

    public String adShareContent;

    public String arrangeImgUrl;

    public String adArrangeImg;

    public String status;

    public long timestamp;

    public String homeType;

    public String homeSubType;

    public String issue;

    public String title;

    public String signStatus;
}
