/*
 * These tests check the week and month report analyses against the Robolectric app's sleep
 * database. Each test starts with an emptied table. It stores or builds nights with night and
 * passes calendars built by day. The comparison tests depend on rows inserted before they call the
 * analysis, because those methods read the previous week or month themselves.
 */
package com.brararen.idream.ReportAnalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.SleepRecord;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportAnalysisTest {

    @Before
    public void openTheDatabaseOfThisTestsApplication() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The static daoMaster is set to null by reflection before initSleepDaoFactory is called
        // with this test's Application, so a value left by an earlier test is not reused.
        Field master = SleepDaoFactory.class.getDeclaredField("daoMaster");
        master.setAccessible(true);
        master.set(null, null);
        SleepDaoFactory.initSleepDaoFactory(app);
        // Each test starts with no nights. noNightsLastWeekMeansNoComparison relies on this.
        SleepDaoFactory.sleepDao.deleteAll();
    }

    /**
     * The stage arguments are minutes. A night is marked longest (1) with dataType 1; tests
     * override these two values to build the rows the week query drops.
     */
    private static SleepRecord night(String show, String begin, int deep, int light, int wake, int score) {
        SleepRecord record = new SleepRecord();
        record.setShowTime(show);
        record.setBeginTime(begin);
        record.setDeepSleep(deep);
        record.setLightSleep(light);
        record.setWakeSleep(wake);
        record.setScore(score);
        record.setIsLongest(1);
        record.setDataType(1);
        return record;
    }

    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // With Sunday as first day, 6 March 2024 (a Wednesday) falls in the week from Sunday 3 to
        // Saturday 9 March.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        // clear drops the current time of day, so the calendar holds that date at midnight.
        calendar.clear();
        calendar.set(year, month, dayOfMonth);
        calendar.getTimeInMillis();   // a calendar as the screens hand it over, its fields computed
        return calendar;
    }

    @Test
    public void aWeekRunsSundayToSaturdayAndKeepsOnlyTheLongestRealNights() {
        SleepRecord nap = night("2024-03-05", "2024-03-05 13:00:00", 10, 10, 0, 60);
        nap.setIsLongest(0);
        SleepRecord imported = night("2024-03-06", "2024-03-06 23:00:00", 100, 100, 0, 60);
        imported.setDataType(100);
        SleepDaoFactory.sleepDao.insertInTx(Arrays.asList(
                night("2024-03-03", "2024-03-03 22:30:00", 120, 300, 20, 80),
                night("2024-03-09", "2024-03-09 23:30:00", 100, 280, 10, 75),
                night("2024-03-02", "2024-03-02 23:00:00", 90, 200, 10, 70),
                night("2024-03-10", "2024-03-10 23:00:00", 90, 200, 10, 70),
                nap, imported));

        // Only the nights of 3 and 9 March are kept. The 2nd and 10th fall outside the week, the
        // nap has isLongest 0, and the imported night has dataType 100.
        List<SleepRecord> week = WeekReportAnalysis.getWeekData(day(2024, Calendar.MARCH, 6), "u1");

        assertEquals(2, week.size());
    }

    @Test
    public void weekFiguresSumTheStagesAndCountEarlyNights() throws Exception {
        List<SleepRecord> week = Arrays.asList(
                night("2024-03-03", "2024-03-03 22:30:00", 120, 300, 20, 80),
                // began after midnight: not an early night
                night("2024-03-04", "2024-03-05 00:20:00", 100, 260, 40, 70));

        JSONObject figures = WeekReportAnalysis.getData(week);

        assertEquals(220, figures.getDouble("deepTime"), 0);
        assertEquals(560, figures.getDouble("lightTime"), 0);
        assertEquals(60, figures.getDouble("workTime"), 0);
        assertEquals(840, figures.getDouble("allTime"), 0);
        // sleeptime is the average per night: allTime 840 over two nights gives 420.
        assertEquals(420, figures.getDouble("sleeptime"), 0);
        // One of the two nights began before midnight, so 1 / 2 = 0.5.
        assertEquals(0.5, figures.getDouble("earlySleepFrenquence"), 1e-6);
    }

    @Test
    public void thisWeekIsComparedWithLastWeekInPointsOfEachStageShare() throws Exception {
        // last week (25 Feb - 2 Mar): 240 of 800 minutes deep = 30 %
        SleepDaoFactory.sleepDao.insert(night("2024-02-28", "2024-02-28 22:00:00", 240, 500, 60, 80));
        JSONObject thisWeek = WeekReportAnalysis.getData(Arrays.asList(
                night("2024-03-04", "2024-03-04 22:00:00", 400, 500, 100, 80)));   // 40 % deep

        JSONObject compared = WeekReportAnalysis.compareLastWeek(thisWeek, day(2024, Calendar.MARCH, 6), "u1");

        // Deep share is 400 of 1000 (40 %) this week against 30 % last week, so 10 points.
        assertEquals(10, compared.getDouble("comdeepTime"), 1e-3);
        // allTime is 1000 this week minus 800 last week, which gives 200.
        assertEquals(200, compared.getDouble("comallTime"), 1e-3);
    }

    @Test
    public void noNightsLastWeekMeansNoComparison() throws Exception {
        JSONObject thisWeek = WeekReportAnalysis.getData(Arrays.asList(
                night("2024-03-04", "2024-03-04 22:00:00", 400, 500, 100, 80)));

        assertNull(WeekReportAnalysis.compareLastWeek(thisWeek, day(2024, Calendar.MARCH, 6), "u1"));
    }

    @Test
    public void aMonthIsComparedWithTheWholeMonthBeforeByScoreShares() throws Exception {
        // February: one good night (score 85) of two, 8 h a night on average
        SleepDaoFactory.sleepDao.insertInTx(Arrays.asList(
                night("2024-02-01", "2024-02-01 22:00:00", 100, 360, 20, 85),
                night("2024-02-29", "2024-02-29 22:00:00", 100, 360, 20, 65),
                night("2024-03-01", "2024-03-01 22:00:00", 100, 360, 20, 95)));
        // March's figures are built by hand; only February comes from the table, and the 1 March
        // row lies outside it.
        JSONObject march = new JSONObject();
        march.put("days", 4);
        march.put("goodContent", 3);
        march.put("hegeContent", 1);
        march.put("zhuyiContent", 0);
        march.put("gaishangContent", 0);
        march.put("allTime", 4 * 9 * 60);

        JSONObject compared = MonthReportAnalysis.compareLastMonth(march, day(2024, Calendar.MARCH, 15), "u1");

        // Three of four March nights are good (75 %), against one of two February nights (50 %).
        assertEquals(75 - 50, compared.getDouble("compgoodContent"), 1e-3);
        assertEquals(0 - 50, compared.getDouble("compzhuyiContent"), 1e-3);
        // March averages 2160 / 4 = 540 minutes, or 9 h. February averages 480 minutes, or 8 h, so
        // the difference is one hour.
        assertEquals(1, compared.getDouble("compsleeptime"), 1e-3);
    }
}
