package com.brararen.idream.Entity;

/**
 * All dates and counts are kept as strings, so dayNums needs parsing before arithmetic.
 */
public class ChallengeBookBean {
    public String issue;//期数
    public String month1;//挑战开始月
    public String day1;//挑战开始日
    public String year1;//挑战开始年
    public String time1;//挑战开始时间
    public String month2;//挑战结束月
    public String day2;//挑战结束日
    public String year2;//挑战结束年
    public String time2;//挑战结束时间
    public String bgUrl;//背景图
    public String desUrl;//文字图
    public String layoutType;//布局样式（AB/BA）
    public String dayNums;//天数
}
