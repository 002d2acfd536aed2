/*
 * Lists badge levels grouped by prefix; ordinal() follows declaration order, so inserting a
 * constant shifts every later ordinal.
 */
package com.brararen.idream.Enum;

public enum EmblemType {
    /**
     * vip勋章
     */
    VIP_1, VIP_2, VIP_3,

    /**
     * 梦境日报
     */
    REPORT_1, REPORT_2, REPORT_3, REPORT_4, REPORT_5, REPORT_6,

    /**
     * 晨跑奖章
     */
    MORNING_1, MORNING_2, MORNING_3,

    /**
     * 晚跑奖章
     */
    NIGHT_1, NIGHT_2, NIGHT_3,

    /**
     * 挑战者奖章
     */
    CHALLENGE_1, CHALLENGE_2, CHALLENGE_3,CHALLENGE_4
}
