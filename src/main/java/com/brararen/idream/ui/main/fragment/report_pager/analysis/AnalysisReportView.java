/*
 * Declares the callbacks that fill the analysis report screen: choosing a normal or sample report,
 * the basic figures, each chart, the calendar, the dream state, the comparison with the previous
 * month, a report summary object, an advertisement and sharing. The chart methods take boxed
 * Integer arrays for the series, plus preformatted strings for the headline figure and, for most
 * of them, a comparison text.
 */
package com.brararen.idream.ui.main.fragment.report_pager.analysis;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.brararen.idream.data.db.model.Adverttisement;
import com.brararen.idream.data.network.model.sleepreport.SnailReport;
import com.brararen.idream.ui.base.BaseView;

import java.util.List;

public interface AnalysisReportView extends BaseView {
    void initNormalReport();

    void initSampleReport();

    void initBasicAnalysis(String avetime, String daymin, String averisetime);

    void initSleepState(int lightSleep, int deepSleep, int eyeSleep, int hyponoiaTime, int consciousSleep, int goodDream);

    void initSleepDurationChart(Integer[] datas, String totalSleepMin, String compare);

    void initGetUpTimeChart(Integer[] data, String getuptime, String compare);

    void initIntoSleepDurationChart(Integer[] data, String intosleeptime, String compare);

    void initStopAlarmDurationChart(Integer[] data, String intosleeptime);

    void initNoonSleepDurationChart(Integer[] datas, String totalSleepMin, String compare);

    void initEnterSleepTimeChart(Integer[] datas, String totalSleepMin, String compare);

    /**
     * Days come as four separate lists, one per category, so a day's category is given only by the
     * list it appears in.
     */
    void initCalendar(List<CalendarDay> satisfy_info, List<CalendarDay> lazy_info, List<CalendarDay> normal_info, List<CalendarDay> hyponoia_info);

    void initDreamState(int hyponoiaTime, int mild, int moderate, int severe, int normal, int longdatas);

    /**
     * Mixes int arrays for the compared series with a float and an int for the two single-value
     * figures.
     */
    void initLastMonthCompare(int[] score, int[] avesleep, int[] intoSleepTime, int[] intoBedTime, float snoppingTime, int sleepTime);

    void initSnailReport(SnailReport snailReport);

    void showAdvertisement(Adverttisement adverttisement);

    void showShare();
}
