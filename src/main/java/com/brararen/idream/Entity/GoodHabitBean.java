/*
 * Public-field holder with no logic that mixes challenge totals with brand-challenge details, with
 * date parts kept as separate strings. Primitive fields such as totalPerson and countdown default
 * to 0, so a missing value cannot be told apart from a real zero.
 */
package com.brararen.idream.Entity;

public class GoodHabitBean {
    public String unique;
    public String title;
    public String type;
    public String subType;
    public long created;
    public long updated;
    public String issue;
    public String status;
    public int totalPerson;//挑战人数
    public int totalMoney;//总资金
    public String imgUrl;
    public String describe;
    public int rank;//打卡排名
    public long timestamp;//打卡时间戳
    /**
     * Plain long with no unit or clock kept here; it does not count down by itself.
     */
    public long countdown;//倒计时
    public boolean brandJoined;
    public String brandName;
    public String brandTitle;
    public String brandMonth1;
    public String brandDay1;
    public String brandYear1;
    public String brandMonth2;
    public String brandDay2;
    public String brandYear2;
    public String brandActionUrl;
    public String brandRecordId;
    public String brandStatus;
    public boolean brandCanEnroll;
    public boolean brandAstart;
    public boolean brandTstart;
    public boolean brandCstart;
    public String brandUnique;
    public String brandDes;
    public String brandTime1;
    public String brandTime2;
    public String brandBarTitle;
    public String brandSignDate;
    public String brandJoinType;
    public String brandJoinDate;
    public boolean brandSigned;
    public String signStatus;


}
