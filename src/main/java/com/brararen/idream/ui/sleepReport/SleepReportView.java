/*
 * Defines the callbacks the sleep report screen receives: an ad and a floating ad, grid adapters,
 * loading and progress state, and the date and title. It also takes the report content, meaning
 * sleep analysis lists, the sleep record, snore, noise and dream-talk audio lists, and advice,
 * plus empty and error states. getDate is the only member that returns a value.
 */
package com.brararen.idream.ui.sleepReport;

import com.brararen.idream.data.db.model.Adverttisement;
import com.brararen.idream.data.db.model.FloatViewAd;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.network.model.sleepreport.AudioEntivy;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.sleepReport.adapter.StateAdapter;
import com.brararen.idream.ui.sleepReport.model.SleepInfo;

import java.util.List;

public interface SleepReportView extends BaseView {
    void showAd(Adverttisement ad);

    void setStateAdapter(StateAdapter stateAdapter);

    void setDreamStateAdapter(StateAdapter dreamStateAdapter);

    void setLoading(boolean isLoading);

    void showDate(String date);

    /**
     * Takes two parallel SleepInfo lists, one for sleep and one for dream analysis.
     */
    void showSleepAnalysis(List<SleepInfo> sleepMaps, List<SleepInfo> dreamMaps);

    /**
     * Takes the raw record together with already formatted start, end and real-hour strings, so
     * formatting happens before this call.
     */
    void showSleepRecord(int wellSleepCount, SleepRecord sleepRecord, String start, String end, String realHour);

    void showSnoreList(List<AudioEntivy> data, SleepRecord sleepRecord);

    void showNoiseList(List<AudioEntivy> data, SleepRecord sleepRecord);

    void showSleepAdvice(String afterSleep, String sleepCondition, int key);

    /**
     * The total count arrives separately from the list, so it may differ from the list's size.
     */
    void showDreamTalk(List<AudioEntivy> dreamTalkList, int totalDt);

    void showTitle(String title);

    void showFloatAd(FloatViewAd ad);

    void showEmpty();

    void showError();

    void showProgress();

    void hideProgress();

    /**
     * Lets callers read the screen's date instead of having it pushed in, as showDate does.
     */
    String getDate();
}
