/*
 * Declares the callbacks a challenge-record screen implements to receive punch-clock history,
 * failed and successful participant lists, the challenge result, or an empty state.
 */
package com.brararen.idream.ui.challenge.record.activity;

import com.brararen.idream.data.network.model.challenge.ChallengeResultCustomPersonBean;
import com.brararen.idream.data.network.model.challenge.OfficialChallengeRecordInfoBean;
import com.brararen.idream.data.network.model.challenge.PunchClockBean;
import com.brararen.idream.ui.base.BaseView;

import java.util.List;

/**
 * It extends BaseView, so implementers also satisfy that base contract. showNoData is the path
 * taken when there is nothing to display.
 */
public interface ChallengeRecordView2 extends BaseView {

    /**
     * 展示历史打卡信息
     * */
    void showPunchClocks(List<PunchClockBean> list);

    /**
     * 成功人数、和失败人数
     * */
    void showCustomPersons(List<ChallengeResultCustomPersonBean> failedPersons, List<ChallengeResultCustomPersonBean> successfulPersons);

    /**
     * 展示挑战结果
     * */
    void showChallengeRecord(OfficialChallengeRecordInfoBean officialChallengeResultInfoBean);

    /**
     * 展示没有数据页面
     * */
    void showNoData();
}
