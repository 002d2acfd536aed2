/*
 * Declares the contract through which analysis results are pushed to a detail screen, one method
 * per chart or panel. Several methods take an array of current values together with two string
 * lists, while the snore and dream-talk panels take per-day JSON objects paired with a list of
 * dates.
 */
package com.brararen.idream.ui.main.fragment.report_pager.analysis;

import java.util.List;

import org.json.JSONObject;

import com.brararen.idream.ui.base.BaseView;

public interface AnalysisDetailView extends BaseView {
    void showGetupTime(int[] currents, List<String> last, List<String> malast);

    void showEnterSleepDuration(int[] currents, List<String> last, List<String> malast);

    void showSnoreDisplay(List<JSONObject> currents, List<String> dates);

    void showWeekcompare(String format, String totaldays, String goodsleepdays, String goodsleeptimes);

    void showEnterSleep(int[] currents, List<String> last, List<String> malast);

    void showSleepScore(int[] currents, List<String> last, List<String> malast);

    void setRadarData(List<Double> doubles);

    void showSleepAge(int[] currents, List<String> last, List<String> malast);

    /**
     * Receives the rhythm array, a single average start time and a per-day duration array together
     * in one call.
     */
    void showWeekAverage(int[] rhythm, int aveStatTime, int[] duration_all_days);

    void showCurrentWeekSleepDuration(float[] currents, List<String> maxtext, List<String> malast);

    void showNoonSleepDuration(float[] currents, List<String> maxtext, List<String> malast);

    void showDreamTalkDisplay(List<JSONObject> currents, List<String> dates);

    void showBeforeSleepState(int[] beforeSleepState, List<String> date);
}
