/*
 * Declares the callbacks a sleep report screen receives: one friend record with score, emotion and
 * self-evaluation strings, a summary with two texts and an integer score, and two SleepInfo lists
 * for a chart.
 */
package com.brararen.idream.ui.mycare.caring;

import com.brararen.idream.data.db.model.FriendSleepRecord;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.sleepReport.model.SleepInfo;

import java.util.List;

public interface SleepReportView extends BaseView {
    void showSleepRecord(int offet, FriendSleepRecord record, String mScore, String mEmotion, String mSelfEvaluation);

    void showSleepSummary(String firstText, String secondText, int score);

    void showSleepChart(List<SleepInfo> leftSleepInfoList, List<SleepInfo> rightSleepInfoList);
}
