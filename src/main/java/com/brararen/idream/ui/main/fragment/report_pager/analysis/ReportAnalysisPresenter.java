/*
 * Builds a monthly sleep report for the logged-in user from locally stored sleep records and
 * pushes each piece to an AnalysisReportView. loadReport chooses one of three modes, stored in
 * reportMode: a fixed sample report when the user has no night records, or a score-coloured
 * calendar in NORMAL or VIP mode. loadRangeReport then fills per-day arrays for one month and
 * calls computeReport to derive averages, extremes and counters. In VIP mode it also adds the
 * noon-sleep chart and a comparison with the previous month. loadBanner separately fetches one
 * advertisement over the network and shows or hides it on the view.
 */
package com.brararen.idream.ui.main.fragment.report_pager.analysis;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.data.db.model.Adverttisement;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.advertisement.ADType;
import com.brararen.idream.data.network.model.sleepreport.SnailReport;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.sleepReport.SleepReportActivity;
import com.brararen.idream.utils.DateTools;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.LoginUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.convert.SleepStats;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportAnalysisPresenter extends BasePresenter<AnalysisReportView> {

    /**
     * Night records (IsNightLongest) for the range chosen in loadRangeReport. computeReport
     * iterates them, and loadLastMonthCompare uses them as the current month, so both must run
     * after loadRangeReport has replaced this list.
     */
    public List<SleepRecord> sleepRecords = new ArrayList<>();
    /**
     * Noon records (IsNoonLongest) for the same range. They feed the average score and
     * loadNoonChart.
     */
    List<SleepRecord> noonRecords = new ArrayList<>();
    /**
     * Read once in the constructor from preferences. Every database query in this presenter
     * filters on it.
     */
    String loginId = "";

    /**
     * One of "SAMPLE", "NORMAL" or "VIP", set by the loadReport path. loadRangeReport and
     * computeReport branch on it, and it holds "VIP" until loadReport runs.
     */
    public String reportMode = "VIP";

    /**
     * Per-day chart series indexed by day of month minus one, so index 0 is the 1st. A slot left
     * at -1 marks a day with no data. The arrays are sized per month in loadRangeReport, or to 31
     * in initCharts, and the record* methods write into them.
     */
    Integer[] getUpTimes;
    Integer[] enterSleepTimes;
    Integer[] sleepDurations;
    Integer[] intoSleepDurations;
    Integer[] stopAlarmDurations;
    Integer[] noonSleepDurations;

    /**
     * Number of records whose sleepStatus has bit 1, 2, 4, 8, 16 or 32 set. computeReport resets
     * these counts before each pass.
     */
    int sleepState1Count = 0;
    int sleepState2Count = 0;
    int sleepState4Count = 0;
    int sleepState8Count = 0;
    int sleepState16Count = 0;
    int sleepState32Count = 0;

    /**
     * Number of records whose dreamStatus equals 1, 2, 3 or 4 (shared), 8, 16 or 32. computeReport
     * resets these counts before each pass.
     */
    int dreamState1Count = 0;
    int dreamState2Count = 0;
    int dreamState34Count = 0;
    int dreamState8Count = 0;
    int dreamState16Count = 0;
    int dreamState32Count = 0;

    /**
     * Observer built by initAdTask and subscribed in loadBanner. It stays null until loadBanner
     * runs.
     */
    private BaseRequestObserver bannerTask = null;

    public ReportAnalysisPresenter(AnalysisReportView view) {
        super(view);
        loginId = PrefsUtils.getString("LOGIN_USER", "");
    }

    /**
     * Counts the user's night records, excluding DataType "100", to decide the mode. With none it
     * shows the sample report. Otherwise the login state picks the VIP or NORMAL calendar, and
     * both colour the calendar the same way.
     */
    public void loadReport() {
        long count = SleepDaoFactory.sleepDao.queryBuilder()
                .where(SleepRecordDao.Properties.LoginID.eq(loginId))
                .where(SleepRecordDao.Properties.IsNightLongest.eq(true))
                .where(SleepRecordDao.Properties.DataType.notEq("100"))
                .orderDesc(SleepRecordDao.Properties.ShowTime)
                .count();
        // Only the count matters here; the records themselves are loaded again in the calendar
        // methods.
        if (count > 0) {
            if (LoginUtils.isLoggedIn()) {
                loadVipCalendar();
            } else {
                loadNormalCalendar();
            }
        } else {
            loadSampleReport();
        }
    }

    /**
     * Shows fixed demonstration data for December 2018 when the user has nothing recorded. Setting
     * reportMode to "SAMPLE" makes later loadRangeReport calls return at once, so the
     * demonstration stays on screen.
     */
    private void loadSampleReport() {
        reportMode = "SAMPLE";

        // The four lists match the score buckets used by the real calendars: 80 and above, 70–79,
        // 60–69, and 59 or below.
        List<CalendarDay> dates1 = new ArrayList<>();
        List<CalendarDay> dates2 = new ArrayList<>();
        List<CalendarDay> dates3 = new ArrayList<>();
        List<CalendarDay> dates4 = new ArrayList<>();

        dates1.add(CalendarDay.from(DateUtils3.parseDay("2018-12-01")));
        dates1.add(CalendarDay.from(DateUtils3.parseDay("2018-12-02")));
        dates2.add(CalendarDay.from(DateUtils3.parseDay("2018-12-03")));
        dates4.add(CalendarDay.from(DateUtils3.parseDay("2018-12-04")));
        dates1.add(CalendarDay.from(DateUtils3.parseDay("2018-12-05")));
        dates2.add(CalendarDay.from(DateUtils3.parseDay("2018-12-06")));
        dates1.add(CalendarDay.from(DateUtils3.parseDay("2018-12-07")));
        dates4.add(CalendarDay.from(DateUtils3.parseDay("2018-12-08")));
        dates2.add(CalendarDay.from(DateUtils3.parseDay("2018-12-09")));

        dates3.add(CalendarDay.from(DateUtils3.parseDay("2018-12-10")));
        dates3.add(CalendarDay.from(DateUtils3.parseDay("2018-12-11")));
        dates3.add(CalendarDay.from(DateUtils3.parseDay("2018-12-12")));
        dates3.add(CalendarDay.from(DateUtils3.parseDay("2018-12-13")));
        dates3.add(CalendarDay.from(DateUtils3.parseDay("2018-12-14")));
        dates3.add(CalendarDay.from(DateUtils3.parseDay("2018-12-15")));

        dates1.add(CalendarDay.from(DateUtils3.parseDay("2018-12-16")));
        dates2.add(CalendarDay.from(DateUtils3.parseDay("2018-12-17")));
        dates1.add(CalendarDay.from(DateUtils3.parseDay("2018-12-18")));
        dates1.add(CalendarDay.from(DateUtils3.parseDay("2018-12-19")));
        dates1.add(CalendarDay.from(DateUtils3.parseDay("2018-12-20")));
        dates4.add(CalendarDay.from(DateUtils3.parseDay("2018-12-21")));
        dates1.add(CalendarDay.from(DateUtils3.parseDay("2018-12-22")));
        dates1.add(CalendarDay.from(DateUtils3.parseDay("2018-12-23")));
        dates1.add(CalendarDay.from(DateUtils3.parseDay("2018-12-24")));
        dates1.add(CalendarDay.from(DateUtils3.parseDay("2018-12-25")));
        dates1.add(CalendarDay.from(DateUtils3.parseDay("2018-12-26")));
        dates1.add(CalendarDay.from(DateUtils3.parseDay("2018-12-27")));
        dates1.add(CalendarDay.from(DateUtils3.parseDay("2018-12-28")));
        dates1.add(CalendarDay.from(DateUtils3.parseDay("2018-12-29")));
        dates1.add(CalendarDay.from(DateUtils3.parseDay("2018-12-30")));
        dates1.add(CalendarDay.from(DateUtils3.parseDay("2018-12-31")));

        // Passes the three strings in the same slots computeReport fills: average hours per night,
        // total hours and average score.
        view.initCalendar(dates1, dates2, dates3, dates4);
        view.initSampleReport();
        view.initBasicAnalysis("7.9", "53.5", "93");
        initCharts();
    }

    /**
     * Fills every chart with fixed demonstration values. It runs both for the sample report and,
     * from loadRangeReport, in NORMAL mode. It reallocates all six arrays at length 31, so it
     * replaces whatever computeReport wrote into them.
     */
    private void initCharts() {
        view.initSleepState(3, 3, 3, 3, 3, 3);
        view.initDreamState(3, 3, 3, 3, 3, 3);

        // All six arrays are rebuilt here, so earlier lengths from loadRangeReport do not matter.
        getUpTimes = new Integer[31];
        enterSleepTimes = new Integer[31];
        sleepDurations = new Integer[31];
        intoSleepDurations = new Integer[31];
        stopAlarmDurations = new Integer[31];
        noonSleepDurations = new Integer[31];

        // Pre-fills the no-data marker. The assignments and loop below then overwrite all 31 slots
        // of every series.
        for (int i = 0; i < 31; i++) {
            getUpTimes[i] = -1;
            enterSleepTimes[i] = -1;
            sleepDurations[i] = -1;
            intoSleepDurations[i] = -1;
            stopAlarmDurations[i] = -1;
            noonSleepDurations[i] = -1;
        }

        // Hand-picked get-up values. The other series, except intoSleepDurations, are derived from
        // these in the loop below.
        getUpTimes[0] = 0;
        getUpTimes[1] = 10;
        getUpTimes[2] = 15;
        getUpTimes[3] = 25;
        getUpTimes[4] = 45;
        getUpTimes[5] = 60;
        getUpTimes[6] = 80;
        getUpTimes[7] = 70;
        getUpTimes[8] = 80;
        getUpTimes[9] = 30;
        getUpTimes[10] = 60;
        getUpTimes[11] = 110;
        getUpTimes[12] = 145;
        getUpTimes[13] = 150;
        getUpTimes[14] = 117;
        getUpTimes[15] = 125;
        getUpTimes[16] = 105;
        getUpTimes[17] = 182;
        getUpTimes[18] = 167;
        getUpTimes[19] = 250;
        getUpTimes[20] = 200;
        getUpTimes[21] = 202;
        getUpTimes[22] = 150;
        getUpTimes[23] = 160;
        getUpTimes[24] = 125;
        getUpTimes[25] = 140;
        getUpTimes[26] = 120;
        getUpTimes[27] = 120;
        getUpTimes[28] = 130;
        getUpTimes[29] = 120;
        getUpTimes[30] = 120;

        intoSleepDurations[0] = 20;
        intoSleepDurations[1] = 60;
        intoSleepDurations[2] = 44;
        intoSleepDurations[3] = 50;
        intoSleepDurations[4] = 30;
        intoSleepDurations[5] = 50;
        intoSleepDurations[6] = 12;
        intoSleepDurations[7] = 50;
        intoSleepDurations[8] = 12;
        intoSleepDurations[9] = 10;
        intoSleepDurations[10] = 60;
        intoSleepDurations[11] = 20;
        intoSleepDurations[12] = 33;
        intoSleepDurations[13] = 50;
        intoSleepDurations[14] = 20;
        intoSleepDurations[15] = 22;
        intoSleepDurations[16] = 60;
        intoSleepDurations[17] = 30;
        intoSleepDurations[18] = 20;
        intoSleepDurations[19] = 44;
        intoSleepDurations[20] = 50;
        intoSleepDurations[21] = 60;
        intoSleepDurations[22] = 30;
        intoSleepDurations[23] = 33;
        intoSleepDurations[24] = 12;
        intoSleepDurations[25] = 10;
        intoSleepDurations[26] = 60;
        intoSleepDurations[27] = 33;
        intoSleepDurations[28] = 50;
        intoSleepDurations[29] = 10;
        intoSleepDurations[30] = 12;


        // For i = 1: getUpTimes 10 gives enterSleepTimes 10*100*0.6 + 75000 = 75600 and
        // sleepDurations 10*100*6/5 + 5700 = 6900. intoSleepDurations 60 gives stopAlarmDurations
        // 30 and noonSleepDurations 120.
        for (int i = 0; i < getUpTimes.length; i++) {
            enterSleepTimes[i] = (int) (getUpTimes[i] * 100 * 0.6) + 75_000;
            // Integer arithmetic applies left to right, so the multiplication by 6 happens before
            // the division by 5 and nothing is truncated early for these values.
            sleepDurations[i] = getUpTimes[i] * 100 * 6 / 5 + 5700;
            stopAlarmDurations[i] = (int) (intoSleepDurations[i] * 0.5);
            noonSleepDurations[i] = intoSleepDurations[i] * 2;
        }

        // The "?" labels stand in the label slots that computeReport fills with a day and a value.
        view.initGetUpTimeChart(getUpTimes, "?", "?");
        view.initEnterSleepTimeChart(enterSleepTimes, "?", "?");
        view.initSleepDurationChart(sleepDurations, "?", "?");
        view.initIntoSleepDurationChart(intoSleepDurations, "?", "?");
        view.initStopAlarmDurationChart(stopAlarmDurations, "?");
        view.initNoonSleepDurationChart(noonSleepDurations, "?", "?");
    }

    /**
     * Loads all of the user's night records, newest show date first, and sorts each date into one
     * of four score buckets for the calendar. It sets reportMode to "NORMAL", which makes
     * loadRangeReport show the sample charts instead of computed ones.
     */
    private void loadNormalCalendar() {
        reportMode = "NORMAL";
        List<SleepRecord> records = SleepDaoFactory.sleepDao.queryBuilder()
                .where(SleepRecordDao.Properties.LoginID.eq(loginId))
                .where(SleepRecordDao.Properties.IsNightLongest.eq(true))
                .where(SleepRecordDao.Properties.DataType.notEq("100"))
                .orderDesc(SleepRecordDao.Properties.ShowTime)
                .build().list();
        List<CalendarDay> dates1 = new ArrayList<>();
        List<CalendarDay> dates2 = new ArrayList<>();
        List<CalendarDay> dates3 = new ArrayList<>();
        List<CalendarDay> dates4 = new ArrayList<>();
        // Each record adds its show date to exactly one bucket. For example, score 75 fails the
        // first test and passes the 70–79 test, so its date goes to dates2.
        for (SleepRecord record : records) {
            int score = record.getScore();
            // The continue statements stop a record from being checked against the lower ranges
            // once it has matched.
            if (score >= 80) {
                dates1.add(CalendarDay.from(DateUtils3.parseDay(record.getShowTime())));
                continue;
            }
            if (score >= 70 && score <= 79) {
                dates2.add(CalendarDay.from(DateUtils3.parseDay(record.getShowTime())));
                continue;
            }
            if (score >= 60 && score <= 69) {
                dates3.add(CalendarDay.from(DateUtils3.parseDay(record.getShowTime())));
                continue;
            }
            // Catches every remaining score, including negative values.
            if (score <= 59) {
                dates4.add(CalendarDay.from(DateUtils3.parseDay(record.getShowTime())));
            }
        }
        view.initCalendar(dates1, dates2, dates3, dates4);
    }

    /**
     * Builds the same four-bucket calendar as loadNormalCalendar, but sets reportMode to "VIP".
     * That makes loadRangeReport add the noon chart and the previous-month comparison.
     */
    private void loadVipCalendar() {
        reportMode = "VIP";
        List<SleepRecord> records = SleepDaoFactory.sleepDao.queryBuilder()
                .where(SleepRecordDao.Properties.LoginID.eq(loginId))
                .where(SleepRecordDao.Properties.IsNightLongest.eq(true))
                .where(SleepRecordDao.Properties.DataType.notEq("100"))
                .orderDesc(SleepRecordDao.Properties.ShowTime)
                .build().list();
        List<CalendarDay> dates1 = new ArrayList<>();
        List<CalendarDay> dates2 = new ArrayList<>();
        List<CalendarDay> dates3 = new ArrayList<>();
        List<CalendarDay> dates4 = new ArrayList<>();
        for (SleepRecord record : records) {
            int score = record.getScore();
            if (score >= 80) {
                dates1.add(CalendarDay.from(DateUtils3.parseDay(record.getShowTime())));
                continue;
            }
            if (score >= 70 && score <= 79) {
                dates2.add(CalendarDay.from(DateUtils3.parseDay(record.getShowTime())));
                continue;
            }
            if (score >= 60 && score <= 69) {
                dates3.add(CalendarDay.from(DateUtils3.parseDay(record.getShowTime())));
                continue;
            }
            if (score <= 59) {
                dates4.add(CalendarDay.from(DateUtils3.parseDay(record.getShowTime())));
            }
        }
        view.initCalendar(dates1, dates2, dates3, dates4);
    }

    /**
     * Opens SleepReportActivity for the night record on the given show date, passing its id as
     * "SleepReportID". dateStr must match the stored ShowTime text exactly.
     */
    public void openSleepReport(String dateStr, Context context) {
        List<SleepRecord> records = SleepDaoFactory.sleepDao.queryBuilder()
                .where(SleepRecordDao.Properties.LoginID.eq(loginId))
                .where(SleepRecordDao.Properties.IsNightLongest.eq(true))
                .where(SleepRecordDao.Properties.DataType.notEq("100"))
                .where(SleepRecordDao.Properties.ShowTime.eq(dateStr))
                .build().list();
        // When several records match, the first in query order is used. When none match, nothing
        // opens.
        if (records != null && records.size() > 0) {
            Intent intent = new Intent(context, SleepReportActivity.class);
            intent.putExtra("SleepReportID", records.get(0).getId());
            context.startActivity(intent);
        }
    }

    /**
     * Recomputes the report for one month. beginDate and endDate are "yyyy-MM-dd" strings compared
     * as text against ShowTime. beginDate also fixes the array length and the day-of-month
     * indexing, so the range is expected to lie inside the month of beginDate.
     */
    public void loadRangeReport(String beginDate, String endDate) {
        // In sample mode the demonstration data must stay, so nothing is recalculated.
        if (reportMode.equals("SAMPLE")) {
            return;
        }
        view.showShare();
        Date day = DateTools.parseDateWithPattern("yyyy-MM-dd", beginDate);
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        // The array length is the number of days in beginDate's month. For example, a February
        // 2019 range gives 28 slots, indices 0–27.
        int length = DateUtils3.daysInMonth(c.getTime());
        getUpTimes = new Integer[length];
        enterSleepTimes = new Integer[length];
        sleepDurations = new Integer[length];
        intoSleepDurations = new Integer[length];
        stopAlarmDurations = new Integer[length];
        noonSleepDurations = new Integer[length];

        // Marks every day as missing. The record* methods overwrite only the days that have
        // records.
        for (int i = 0; i < length; i++) {
            getUpTimes[i] = -1;
            enterSleepTimes[i] = -1;
            sleepDurations[i] = -1;
            intoSleepDurations[i] = -1;
            stopAlarmDurations[i] = -1;
            noonSleepDurations[i] = -1;
        }
        // The ge/le pair is inclusive at both ends.
        sleepRecords = SleepDaoFactory.sleepDao.queryBuilder()
                .where(SleepRecordDao.Properties.LoginID.eq(loginId))
                .where(SleepRecordDao.Properties.IsNightLongest.eq(true))
                .where(SleepRecordDao.Properties.DataType.notEq("100"))
                .where(SleepRecordDao.Properties.ShowTime.ge(beginDate))
                .where(SleepRecordDao.Properties.ShowTime.le(endDate))
                .build().list();
        // Noon naps come from the same table, flagged IsNoonLongest instead of IsNightLongest.
        this.noonRecords = SleepDaoFactory.sleepDao.queryBuilder()
                .where(SleepRecordDao.Properties.LoginID.eq(loginId))
                .where(SleepRecordDao.Properties.IsNoonLongest.eq(true))
                .where(SleepRecordDao.Properties.DataType.notEq("100"))
                .where(SleepRecordDao.Properties.ShowTime.ge(beginDate))
                .where(SleepRecordDao.Properties.ShowTime.le(endDate))
                .build().list();
        // Must follow both queries and the array allocation, because computeReport reads the two
        // record lists and writes through the record* methods into these arrays.
        computeReport();

        // NORMAL mode keeps only the basic analysis from computeReport and then shows the
        // demonstration charts. VIP mode adds the noon chart and the previous-month comparison.
        if (reportMode.equals("NORMAL")) {
            view.initNormalReport();
            initCharts();
        } else {
            loadNoonChart();
            loadLastMonthCompare(beginDate);
        }
    }

    /**
     * Makes one pass over sleepRecords. Each record* call writes that day's chart value and
     * returns the raw value, which is used to track the earliest get-up, the latest sleep onset,
     * the longest sleep, the shortest non-zero time to fall asleep and the smallest non-zero
     * stop-alarm value. The same pass fills the state counters and the SnailReport totals. The
     * basic analysis is always sent, but the charts, states and SnailReport are sent only outside
     * NORMAL mode. It needs the arrays allocated for the month first.
     */
    public void computeReport() {
        List<Integer> sleepScores = new ArrayList<>();
        List<Integer> noonScores = new ArrayList<>();
        SnailReport snailReport = new SnailReport();

        // The counters are fields, so they are zeroed here to keep repeated calls from
        // accumulating.
        sleepState1Count = 0;
        sleepState2Count = 0;
        sleepState4Count = 0;
        sleepState8Count = 0;
        sleepState16Count = 0;
        sleepState32Count = 0;

        dreamState1Count = 0;
        dreamState2Count = 0;
        dreamState34Count = 0;
        dreamState8Count = 0;
        dreamState16Count = 0;
        dreamState32Count = 0;

        // validCount equals the number of night records processed. timeTotalSum is their total
        // length in seconds.
        int validCount = 0;
        long timeTotalSum = 0;

        // avaMin tracks the earliest get-up time and avaMax the latest enter-sleep offset.
        // MAX_VALUE and MIN_VALUE starts mark "not found yet". An empty date string later turns
        // into empty labels.
        String avaMaxDate = "";
        int avaMax = Integer.MIN_VALUE;
        String avaMinDate = "";
        int avaMin = Integer.MAX_VALUE;
        String sleepDurationMaxDate = "";
        int sleepDurationMax = 0;
        int stopAlarmMin = Integer.MAX_VALUE;
        String intoSleepMinDate = "";
        int intoSleepMin = Integer.MAX_VALUE;


        // Every record must have parseable begin and end times and a show date, because each is
        // parsed without a null check.
        for (SleepRecord record : sleepRecords) {

            String beginTime = record.getBeginTime();
            String endTime = record.getEndTime();
            int score = record.getScore();
            Date beginDate = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", beginTime);
            Date endDate = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", endTime);
            // Dividing each timestamp by 1000 separately drops the milliseconds before
            // subtracting, giving whole seconds.
            timeTotalSum += (endDate.getTime() / 1000) - (beginDate.getTime() / 1000);
            validCount++;
            sleepScores.add(score);

            // Returns minutes since midnight, for example 06:30 gives 390. The stored chart value
            // is offset, see recordGetUpMinute.
            int getUpTime = recordGetUpMinute(endTime, record.getShowTime());
            if (getUpTime < avaMin) {
                avaMinDate = record.getShowTime();
                avaMin = getUpTime;
            }
            // Returns seconds from the show date's midnight to the begin time. A begin time before
            // that midnight gives a negative value, so the largest value is the latest sleep
            // onset.
            int enterSleokTime = recordEnterSleepMinute(beginTime, record.getShowTime());
            if (enterSleokTime > avaMax) {
                avaMaxDate = record.getShowTime();
                avaMax = enterSleokTime;
            }
            // Sleep length in seconds. A strictly greater value is needed to replace the maximum,
            // so the earliest record in iteration order wins a tie, and a record of zero seconds
            // never sets the date.
            int sleepDuration = recordSleepDuration(beginTime, endTime, record.getShowTime());
            if (sleepDuration > sleepDurationMax) {
                sleepDurationMaxDate = record.getShowTime();
                sleepDurationMax = sleepDuration;
            }
            // getFallinSleep is unboxed to int for the call.
            int intoSleepDuration = recordIntoSleepDuration(record.getFallinSleep(), record.getShowTime());
            // A zero value is still written to the chart but is ignored for the minimum.
            if (intoSleepDuration < intoSleepMin && intoSleepDuration != 0) {
                intoSleepMinDate = record.getShowTime();
                intoSleepMin = intoSleepDuration;
            }

            // Null or zero stop-alarm values are neither charted nor counted. Their days keep -1
            // in stopAlarmDurations.
            if (record.getStopAlarm() != null && record.getStopAlarm() != 0) {
                recordStopAlarmDuration(record.getStopAlarm(), record.getShowTime());
                if (stopAlarmMin > record.getStopAlarm()) {
                    stopAlarmMin = record.getStopAlarm();
                }
            }

            // These two calls only increment the state counter fields.
            countSleepStates(record);

            countDreamStates(record);

            // A record replaces the stored maximum only when its count is strictly greater, so
            // ties keep the earlier record's date.
            int turnOverCount = record.getTurnOverCount();
            if (turnOverCount > snailReport.getMaxTurn()) {
                snailReport.setMaxTurn(turnOverCount);
                snailReport.setMaxTurnDate(record.getShowTime());
            }

            // A night counts as a late sleep when it begins between 00:00 and 05:59 local time.
            Calendar cal = Calendar.getInstance();
            cal.setTime(DateTools.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", beginTime));
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            if (hour >= 0 && hour < 6) {
                snailReport.setSleepLate(snailReport.getSleepLate() + 1);
            }
            // The same Calendar is reused. A night counts as an early rise when it ends before
            // 07:00.
            cal.setTime(DateTools.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", endTime));
            hour = cal.get(Calendar.HOUR_OF_DAY);
            if (hour < 7) {
                snailReport.setGetUpEarly(snailReport.getGetUpEarly() + 1);
            }
            // A null snore count counts as no snoring.
            if (record.getSnoreCount() != null && record.getSnoreCount() > 0) {
                snailReport.setSnore(snailReport.getSnore() + 1);
            }
            // Counts dream records linked to this night through SleepID equal to the begin-time
            // string and with DreamID 0. The larger of this count and the record's own dreamCount
            // is used, so, for example, 3 linked rows against a stored 1 gives 3.
            long talkCount = SleepDaoFactory.dreamRecordDao.queryBuilder()
                    .where(dreamRecordDao.Properties.SleepID.eq(beginTime))
                    .where(dreamRecordDao.Properties.DreamID.eq(0))
                    .count();
            int dreamCount = 0;
            if (record.getDreamCount() != null) {
                dreamCount = record.getDreamCount();
            }
            // The long count is narrowed to int only when it is the larger value.
            if (talkCount > dreamCount) {
                dreamCount = (int) talkCount;
            }
            if (dreamCount > 0) {
                snailReport.setDreamDays(snailReport.getDreamDays() + 1);
                snailReport.setDreamTalks(snailReport.getDreamTalks() + dreamCount);
            }
            // A night adds to the diary total when it has non-blank sleep marks.
            if (!StringUtils2.isBlankText(record.getSleepMarks())) {
                snailReport.setDiary(snailReport.getDiary() + 1);
            }

        }

        // Noon scores only affect the average score. Noon chart values are written later in
        // loadNoonChart.
        for (SleepRecord record : noonRecords) {
            noonScores.add(record.getScore());
        }

        // With no night records the view gets zero placeholders. That also keeps the average from
        // dividing by zero.
        if (validCount > 0) {
            // Seconds converted to hours. For example, 3 nights totalling 86400 s give 24.0 hours,
            // and 24.0 / 3 = 8.0 hours per night.
            float timeSum = timeTotalSum * 1f / 60f / 60f;
            int averageScore = SleepStats.calcAverageScore(sleepScores, noonScores);
            // The float is widened to double for BigDecimal, then rounded half-up to one decimal.
            // An average of 7.25 becomes 7.3.
            BigDecimal bigDecimal = new BigDecimal(timeSum / (validCount * 1f));
            BigDecimal bigDecimal2 = new BigDecimal(timeSum);
            view.initBasicAnalysis(bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "",
                    bigDecimal2.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "", averageScore + "");
        } else {
            view.initBasicAnalysis("0.0", "0.0", "0");
        }

        // NORMAL mode ends here; loadRangeReport fills its charts from initCharts instead.
        if (reportMode.equals("NORMAL")) {
            return;
        }

        // Each label helper returns two entries: the day of month and a display value. Both stay
        // null when no date was recorded, for example on an empty month.
        String[] getUpTimeLabels = getUpTimeLabels(avaMinDate);
        view.initGetUpTimeChart(getUpTimes, getUpTimeLabels[0], getUpTimeLabels[1]);

        String[] enterSleepTimeLabels = enterSleepTimeLabels(avaMaxDate);
        view.initEnterSleepTimeChart(enterSleepTimes, enterSleepTimeLabels[0], enterSleepTimeLabels[1]);

        String[] sleepDurationLabels = sleepDurationLabels(sleepDurationMaxDate, sleepDurationMax);
        view.initSleepDurationChart(sleepDurations, sleepDurationLabels[0], sleepDurationLabels[1]);

        // The into-sleep labels come from stopAlarmLabels, which writes the day and the raw
        // minimum value.
        String[] intoSleepDurationLabels = stopAlarmLabels(intoSleepMinDate, intoSleepMin);
        view.initIntoSleepDurationChart(intoSleepDurations, intoSleepDurationLabels[0], intoSleepDurationLabels[1]);

        // MAX_VALUE still means no non-zero stop-alarm value was seen, which the view receives as
        // null.
        view.initStopAlarmDurationChart(stopAlarmDurations, stopAlarmMin == Integer.MAX_VALUE ? null : stopAlarmMin + "");

        view.initSleepState(sleepState1Count, sleepState2Count, sleepState4Count, sleepState8Count, sleepState16Count, sleepState32Count);
        view.initDreamState(dreamState1Count, dreamState2Count, dreamState34Count, dreamState8Count, dreamState16Count, dreamState32Count);

        view.initSnailReport(snailReport);
    }

    /**
     * Compares the month before date with the current sleepRecords. It sends the view average
     * begin and end times for both months, the previous month's night-sleep hours and its average
     * score. It must run after loadRangeReport, because it reads sleepRecords for the current
     * side.
     */
    public void loadLastMonthCompare(String date) {
        Date day = DateTools.parseDateWithPattern("yyyy-MM-dd", date);
        Calendar cl = Calendar.getInstance();
        cl.setTime(day);
        // The window runs from one month before date to one second before date. For example,
        // 2018-12-01 gives a start of 2018-11-01 and an end instant of 2018-11-30 23:59:59, each
        // passed through formatDay.
        cl.add(Calendar.MONTH, -1);
        String beginDate = DateTools.formatDay(cl.getTime());
        cl.add(Calendar.MONTH, 1);
        cl.add(Calendar.SECOND, -1);
        String endDate = DateTools.formatDay(cl.getTime());
        // Uses the same filters as loadRangeReport, so both months are measured alike.
        List<SleepRecord> list = SleepDaoFactory.sleepDao.queryBuilder()
                .where(SleepRecordDao.Properties.LoginID.eq(loginId))
                .where(SleepRecordDao.Properties.IsNightLongest.eq(true))
                .where(SleepRecordDao.Properties.DataType.notEq("100"))
                .where(SleepRecordDao.Properties.ShowTime.ge(beginDate))
                .where(SleepRecordDao.Properties.ShowTime.le(endDate))
                .build().list();
        List<SleepRecord> list3 = SleepDaoFactory.sleepDao.queryBuilder()
                .where(SleepRecordDao.Properties.LoginID.eq(loginId))
                .where(SleepRecordDao.Properties.IsNoonLongest.eq(true))
                .where(SleepRecordDao.Properties.DataType.notEq("100"))
                .where(SleepRecordDao.Properties.ShowTime.ge(beginDate))
                .where(SleepRecordDao.Properties.ShowTime.le(endDate))
                .build().list();
        List<Integer> sleepScores = new ArrayList<>();
        List<Integer> noonScores = new ArrayList<>();
        long sum = 0;
        for (SleepRecord record : list) {
            sleepScores.add(record.getScore());
            String beginTime = record.getBeginTime();
            String endTime = record.getEndTime();
            Date beginDate2 = DateTools.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", beginTime);
            Date endDate2 = DateTools.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", endTime);
            sum += (endDate2.getTime() / 1000) - (beginDate2.getTime() / 1000);
        }
        for (SleepRecord record : list3) {
            noonScores.add(record.getScore());
        }

        // The previous month's values come from list, and the current month's from sleepRecords.
        int[] last_sleep = SleepStats.calcAverageBeginTime(list);
        int[] last_getUp = SleepStats.calcAverageEndTime(list);

        int[] this_sleep = SleepStats.calcAverageBeginTime(sleepRecords);
        int[] this_getUp = SleepStats.calcAverageEndTime(sleepRecords);

        // The total of the previous month's night durations, in hours rounded half-up to one
        // decimal, for example 216000 s gives 60.0. It is not divided by the number of nights.
        BigDecimal bigDecimal1 = new BigDecimal(sum * 1f / 60f / 60f);
        float averageSleepTime = bigDecimal1.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        int averageSleepScore = SleepStats.calcAverageScore(sleepScores, noonScores);

        // A zero total, which includes a month with no records, is signalled to the view by -1 in
        // the first slot of the two previous-month arrays.
        if (sum == 0) {
            last_sleep[0] = -1;
            last_getUp[0] = -1;
        }

        view.initLastMonthCompare(last_getUp, this_getUp, last_sleep, this_sleep,
                averageSleepTime, averageSleepScore);
    }

    /**
     * Writes each noon record's minutes into noonSleepDurations and finds the longest nap. Only
     * VIP mode calls it, after noonRecords and the arrays are set by loadRangeReport.
     */
    private void loadNoonChart() {
        String maxDateStr = "";
        int maxValue = 0;
        for (SleepRecord record : noonRecords) {
            int duration = recordNoonSleepDuration(record.getBeginTime(), record.getEndTime(), record.getShowTime());
            if (duration > maxValue) {
                maxDateStr = record.getShowTime();
                maxValue = duration;
            }
        }
        // maxValue is in seconds here. noonDurationLabels turns it into minutes, and leaves both
        // labels null when no nap was longer than zero.
        String[] noonDurationLabels = noonDurationLabels(maxDateStr, maxValue);
        view.initNoonSleepDurationChart(noonSleepDurations, noonDurationLabels[0], noonDurationLabels[1]);
    }

    /**
     * Parses the show date only to find the array index, then reads the hour and minute of
     * endTime. For example, 07:45 gives 465, stored as 465 - 300 = 165 and returned as 465.
     * getUpTimes must already hold at least as many slots as that day of month.
     */
    public int recordGetUpMinute(String endTime, String showDate) {
        Date day = DateTools.parseDateWithPattern("yyyy-MM-dd", showDate);
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        int index = c.get(Calendar.DAY_OF_MONTH) - 1;
        c.setTime(DateTools.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", endTime));
        int hours = c.get(Calendar.HOUR_OF_DAY);
        int minutes = c.get(Calendar.MINUTE);
        int getUpTime = hours * 60 + minutes;
        // The chart value counts minutes from 05:00, so a rise before 05:00 gives a negative
        // entry.
        getUpTimes[index] = getUpTime - 5 * 60;
        return getUpTime;
    }

    /**
     * Looks up the night record for maxDateStr again to format its end time as HH:mm. The first
     * entry is the day of month. A blank date returns two nulls, and with no matching record the
     * time stays null.
     */
    private String[] getUpTimeLabels(String maxDateStr) {
        String[] labels = new String[2];
        if (StringUtils2.isBlankText(maxDateStr)) {
            return labels;
        }
        List<SleepRecord> records = SleepDaoFactory.sleepDao.queryBuilder()
                .where(SleepRecordDao.Properties.LoginID.eq(loginId))
                .where(SleepRecordDao.Properties.IsNightLongest.eq(true))
                .where(SleepRecordDao.Properties.DataType.notEq("100"))
                .where(SleepRecordDao.Properties.ShowTime.eq(maxDateStr))
                .build().list();
        Calendar c = Calendar.getInstance();
        // The day label comes from the date string itself, so it is set even when the lookup finds
        // nothing.
        c.setTime(DateTools.parseDay(maxDateStr));
        int day = c.get(Calendar.DAY_OF_MONTH);
        labels[0] = day + "";
        // When several records share the date, the first in query order supplies the time.
        if (records != null && records.size() > 0) {
            c.setTime(DateTools.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", records.get(0).getEndTime()));
            int hours = c.get(Calendar.HOUR_OF_DAY);
            int minutes = c.get(Calendar.MINUTE);
            labels[1] = DateUtils2.padTwoDigits(hours + "") + ":" + DateUtils2.padTwoDigits(minutes + "");
        }
        return labels;
    }

    /**
     * Stores and returns the begin time as seconds after midnight of showDate. For example, show
     * date 2018-12-05 with begin 2018-12-04 23:00:00 gives -3600 in slot 4. The int cast is exact
     * for offsets within a few days.
     */
    public int recordEnterSleepMinute(String beginTime, String showDate) {
        Date date = DateTools.parseDateWithPattern("yyyy-MM-dd", showDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The timestamp is taken from the date parsed from showDate, before the Calendar is moved
        // to beginTime.
        long timeStamp = calendar.getTimeInMillis() / 1000;
        int index = calendar.get(Calendar.DAY_OF_MONTH) - 1;
        calendar.setTime(DateTools.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", beginTime));
        long eSTime = calendar.getTimeInMillis() / 1000;
        // The cast narrows a long difference of seconds.
        enterSleepTimes[index] = (int) (eSTime - timeStamp);
        return enterSleepTimes[index];
    }

    /**
     * Same layout as getUpTimeLabels, but the time label is formatted from the record's begin
     * time.
     */
    private String[] enterSleepTimeLabels(String maxDateStr) {
        String[] labels = new String[2];
        if (StringUtils2.isBlankText(maxDateStr)) {
            return labels;
        }
        List<SleepRecord> records = SleepDaoFactory.sleepDao.queryBuilder()
                .where(SleepRecordDao.Properties.LoginID.eq(loginId))
                .where(SleepRecordDao.Properties.IsNightLongest.eq(true))
                .where(SleepRecordDao.Properties.DataType.notEq("100"))
                .where(SleepRecordDao.Properties.ShowTime.eq(maxDateStr))
                .build().list();
        Calendar c = Calendar.getInstance();
        c.setTime(DateTools.parseDay(maxDateStr));
        int day = c.get(Calendar.DAY_OF_MONTH);
        labels[0] = day + "";
        if (records != null && records.size() > 0) {
            c.setTime(DateTools.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", records.get(0).getBeginTime()));
            int hours = c.get(Calendar.HOUR_OF_DAY);
            int minutes = c.get(Calendar.MINUTE);
            labels[1] = DateUtils2.padTwoDigits(hours + "") + ":" + DateUtils2.padTwoDigits(minutes + "");
        }
        return labels;
    }

    /**
     * Stores and returns the night's length in seconds, measured by secondsBetween, at the slot
     * for showDate's day of month.
     */
    public int recordSleepDuration(String beginTime, String endTime, String showDate) {
        long dur = DateTools.secondsBetween(beginTime, endTime);
        Date date = DateTools.parseDateWithPattern("yyyy-MM-dd", showDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int index = calendar.get(Calendar.DAY_OF_MONTH) - 1;
        sleepDurations[index] = (int) dur;
        return (int) dur;
    }

    /**
     * Formats the longest sleep in hours with one decimal. For example, 27000 s gives 7.5 and
     * "7.5". Anything under 0.1 hours (360 s) becomes "0". A blank date leaves both labels null.
     */
    private String[] sleepDurationLabels(String maxDateStr, int duration) {
        String[] labels = new String[2];
        if (StringUtils2.isBlankText(maxDateStr)) {
            return labels;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(DateTools.parseDay(maxDateStr));
        int day = c.get(Calendar.DAY_OF_MONTH);
        labels[0] = day + "";
        // The seconds are converted to hours as a float before formatting.
        float hDur = duration * 1f / 60f / 60f;
        if (hDur >= 0.1) {
            DecimalFormat df = new DecimalFormat("#.0");
            labels[1] = df.format(hDur);
        } else {
            labels[1] = "0";
        }
        return labels;
    }

    /**
     * Stores the given time-to-fall-asleep value unchanged and returns it. No unit conversion is
     * done.
     */
    public int recordIntoSleepDuration(int intoSleepDuration, String showDate) {
        Date date = DateTools.parseDateWithPattern("yyyy-MM-dd", showDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int index = calendar.get(Calendar.DAY_OF_MONTH) - 1;
        intoSleepDurations[index] = intoSleepDuration;
        return intoSleepDuration;
    }

    /**
     * Produces the day of month and the raw integer value as text, for example "12" and "15". It
     * receives both the into-sleep minimum and its date.
     */
    private String[] stopAlarmLabels(String minDateStr, int iSDMin) {
        String[] labels = new String[2];
        if (StringUtils2.isBlankText(minDateStr)) {
            return labels;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(DateTools.parseDay(minDateStr));
        int day = c.get(Calendar.DAY_OF_MONTH);
        labels[0] = day + "";
        labels[1] = iSDMin + "";
        return labels;
    }

    /**
     * Stores the stop-alarm value for the show date's day and returns it unchanged.
     */
    public int recordStopAlarmDuration(int stopAlarmDuration, String showDate) {
        Date date = DateTools.parseDateWithPattern("yyyy-MM-dd", showDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int index = calendar.get(Calendar.DAY_OF_MONTH) - 1;
        stopAlarmDurations[index] = stopAlarmDuration;
        return (int) stopAlarmDuration;
    }

    /**
     * Stores the nap length in whole minutes but returns it in seconds. For example, 5430 s stores
     * 90 and returns 5430.
     */
    public int recordNoonSleepDuration(String beginDate, String endDate, String showDate) {
        long dur = DateTools.secondsBetween(beginDate, endDate);
        Date date = DateTools.parseDateWithPattern("yyyy-MM-dd", showDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int index = calendar.get(Calendar.DAY_OF_MONTH) - 1;
        noonSleepDurations[index] = (int) (dur / 60);
        return (int) dur;
    }

    /**
     * duration is in seconds, and integer division gives whole minutes, so 5430 gives "90".
     */
    private String[] noonDurationLabels(String showDate, int duration) {
        String[] labels = new String[2];
        if (StringUtils2.isBlankText(showDate)) {
            return labels;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(DateTools.parseDay(showDate));
        int day = c.get(Calendar.DAY_OF_MONTH);
        labels[0] = day + "";
        labels[1] = (duration / 60) + "";
        return labels;
    }

    /**
     * Treats sleepStatus as a bit set. Each set bit among 1, 2, 4, 8, 16 and 32 adds one to its
     * own counter, so status 5 increments the 1 and 4 counters. Null status counts nothing, and
     * bits above 32 are ignored.
     */
    private void countSleepStates(SleepRecord record) {
        if (record.getSleepStatus() != null) {
            int sleepStatus = record.getSleepStatus();
            if ((sleepStatus & 1) != 0) {
                sleepState1Count++;
            }
            if ((sleepStatus & 2) != 0) {
                sleepState2Count++;
            }
            if ((sleepStatus & 4) != 0) {
                sleepState4Count++;
            }
            if ((sleepStatus & 8) != 0) {
                sleepState8Count++;
            }
            if ((sleepStatus & 16) != 0) {
                sleepState16Count++;
            }
            if ((sleepStatus & 32) != 0) {
                sleepState32Count++;
            }
        }
    }

    /**
     * Unlike sleepStatus, dreamStatus is matched as a single value. A null status becomes 0, which
     * no case matches.
     */
    public void countDreamStates(SleepRecord record) {
        int dreamStatus = 0;
        if (record.getDreamStatus() != null) {
            dreamStatus = record.getDreamStatus();
        }
        // Values not listed, such as 0, 5 or 64, fall through the switch without counting.
        switch (dreamStatus) {
            case 1:
                dreamState1Count++;
                break;
            case 2:
                dreamState2Count++;
                break;
            // 3 and 4 share one counter.
            case 3:
            case 4:
                dreamState34Count++;
                break;
            case 8:
                dreamState8Count++;
                break;
            case 16:
                dreamState16Count++;
                break;
            case 32:
                dreamState32Count++;
                break;
        }
    }

    /**
     * Builds the observer that interprets the banner response. The request it would create is the
     * same as buildBannerRequest's. Messages other than "OK" and "no-task" leave the view
     * unchanged.
     */
    private void initAdTask() {
        bannerTask = new BaseRequestObserver(view) {
            @Override
            protected void onSuccess(String json) throws Exception {
                LogUtils.debug("获取广告返回：" + json);
                JSONObject jsonObject = new JSONObject(json);
                String message = jsonObject.optString("message");
                // With "OK", only the first entity is used, and an empty entities array shows
                // nothing.
                switch (message) {
                    case "OK":
                        JSONObject result1 = jsonObject.optJSONObject("result");
                        JSONArray entities = result1.optJSONArray("entities");
                        if (entities.length() > 0) {
                            String adJson = entities.getJSONObject(0).toString();
                            Gson gson = new Gson();
                            Adverttisement ad = gson.fromJson(adJson, Adverttisement.class);
                            // vipVisible is read from the raw JSON because it is not taken from
                            // the Gson model here. A missing key reads as 0.
                            int vipState = 0;
                            try {
                                vipState = new JSONObject(adJson).optInt("vipVisible");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // With vipVisible 0, logged-in users get null and the ad is hidden,
                            // while logged-out users see it. Any other value shows the ad to
                            // everyone.
                            if (vipState == 0) {
                                if (LoginUtils.isLoggedIn()) {
                                    ReportAnalysisPresenter.this.view.showAdvertisement(null);
                                } else {
                                    ReportAnalysisPresenter.this.view.showAdvertisement(ad);
                                }
                            } else {
                                ReportAnalysisPresenter.this.view.showAdvertisement(ad);
                            }
                        }
                        break;
                    // "no-task" hides the advertisement.
                    case "no-task":
                        ReportAnalysisPresenter.this.view.showAdvertisement(null);
                        break;
                }

            }

            // Any request or parsing failure hides the advertisement.
            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                LogUtils.debug("服务器错误：" + e.toString());
                ReportAnalysisPresenter.this.view.showAdvertisement(null);
            }

            @Override
            protected void onRequestFinished() {

            }

            // Delegates to buildBannerRequest, so it can return null when signing fails.
            @Override
            protected Observable createRequestObservable() {
                return buildBannerRequest();
            }
        };

    }

    /**
     * Builds the signed banner-ad request for the monthly sleep data location. It returns null
     * when signing throws UnsupportedEncodingException, and callers must check for that.
     */
    private Observable<String> buildBannerRequest() {
        String adType = "xhdpi";
        // Picks an image size from the density divided by the scaled density, matched as text. For
        // example, a ratio printing "0.5625" asks for "hdpi". Any ratio that is not matched
        // exactly keeps "xhdpi".
        switch ("" + (SnailSleepApplication.screenDensity / SnailSleepApplication.screenScaledDensity)) {
            case "0.75":
                adType = "xxhdpi";
                break;
            case "0.6":
                adType = "xhdpi";
                break;
            case "0.5625":
                adType = "hdpi";
                break;
        }
        Observable<String> request = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", adType);
            params.put("device", "ANDROID");
            params.put("location", ADType.sleepDataMonth.name());
            // The parameters are signed before the call, so they must all be set before this line.
            request = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                    .getBannerAd(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Creates the observer first because the subscription at the end passes bannerTask. Each call
     * replaces the previous observer. The request runs on the IO scheduler, delivers on the main
     * thread and is bound to the view's DESTROY lifecycle event.
     */
    public void loadBanner() {
        initAdTask();
        // A null here means building the request failed, so no subscription is made.
        Observable<String> request = buildBannerRequest();
        if (request == null) {
            return;
        }
        request.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                .subscribe(bannerTask);
    }

}
