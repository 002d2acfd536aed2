/*
 * Holds one membership offer as public fields, with string constants for the memberType values
 * PERIOD, GIFT and NORMAL.
 */
package com.brararen.idream.data.network.model.bean;

public class MemberInfoBean5 {

    public String unique;
    public int months;
    public int money;
    public int firstMoney;
    public int giftMoney;
    public String memberType;  // PERIOD
    public int dcMoney;
    public String label;
    public int giftMonth;
    public String giftUrl;
    public String giftTitle;
    public String giftLabel;
    public String giftDes;
    /**
     * giftDCMoney is a string while dcMoney is an int; nothing here converts between them.
     */
    public String giftDCMoney;
    public String sensorType;
    public String giftJson;
    public boolean isSelected;


    public final static String PERIOD ="PERIOD";
    public final static String GIFT ="GIFT";
    public final static String NORMAL ="NORMAL";


}
