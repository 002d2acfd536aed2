/*
 * Declares the callbacks a screen implements to receive challenge participants with their vote
 * tallies, punch-clock history, and loading, retry and empty states.
 */
package com.brararen.idream.ui.challenge.record.activity;

import com.brararen.idream.data.network.model.challenge.OfficialChallengePeopleBean;
import com.brararen.idream.data.network.model.challenge.PunchClockBean;
import com.brararen.idream.ui.base.BaseView;

import java.util.List;

/**
 * showPeople delivers the majority and minority counts separately from agreeCounts and
 * disagreeCounts, so implementers receive both pairs alongside the list.
 */
public interface OfficialChallengeView extends BaseView {

    /**
     * 展示参加挑战的用户信息
     * */
    void showPeople(List<OfficialChallengePeopleBean> peopleList, int majority, int minority, int agreeCounts, int disagreeCounts);

    /**
     * 展示历史打卡信息
     * */
    void showPunchClocks(List<PunchClockBean> list);

    /**
     * 注册所需要的eventManager
     * */
    void registerEventManager();

    /**
     * 进入页面前的加载页
     * */
    void showProgress();

    /**
     * 数据请求失败后，显示刷新页面
     * */
    void retry();

    /**
     * 没有数据显示的界面
     * */
    void showNoData();

}
