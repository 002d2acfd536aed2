/*
 * Drives the report tab's analysis fragment inside an app screen. Sleep and dream rows are stored
 * in the local database, and the test reads the week page's card list, score and sound chart, and
 * the month page's calendar header and average, from the views. open() adds the fragment, marks it
 * visible and drains the main looper. A test that needs a night either stores it before open(),
 * because the page reads the database when it is shown, or posts the refresh event afterwards.
 * Several tests detach and reattach a child page to rebuild its view, then refresh it and check
 * the rebuilt views or the failures EventBus reports.
 */
package com.brararen.idream.ui.main.fragment.report_pager.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;


import com.brararen.idream.R;
import com.brararen.idream.audio.SoundType;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.ui.main.activity.GuideActivity;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.ScreenUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The report tab's analysis: the week page shows the sample reports until a night is stored, then
 * the night's week (named by its month) with its score, and the month page its month.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalysisContainerPagerTest {

    @Rule
    public BackendLogin.Server server = new BackendLogin.Server();

    private GuideActivity host;

    @Before
    public void setUp() {
        // Only sleep rows are cleared here; the dream-talk test clears its own table.
        SleepDaoFactory.sleepDao.deleteAll();
        host = Robolectric.buildActivity(GuideActivity.class).setup().get();
    }

    /** The analysis as the report tab shows it when its title is chosen. */
    private AnalysisContainerPager open() {
        AnalysisContainerPager analysis = new AnalysisContainerPager();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, analysis).commitNow();
        // Marks the fragment as shown, as choosing its title would, which is what starts the load;
        // the looper idle then runs the work posted to the main thread before the caller reads
        // views.
        analysis.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();
        return analysis;
    }

    @Test
    public void withoutANightTheWeekPageShowsTheSampleReports() {
        open();
        ListView samples = host.findViewById(R.id.img_list);
        assertTrue(samples.isShown());
        // Ten sample entries are expected while no night is stored.
        assertEquals(10, samples.getAdapter().getCount());
    }

    @Test
    public void aStoredNightShowsInItsWeekAndMonth() throws Exception {
        SleepRecord night = new SleepRecord();
        night.setLoginID(server.user.unique);
        // Begin, end and show day all use today's date, so the night falls in the current week and
        // month, and 00:10 to 07:10 keeps it inside one day.
        night.setBeginTime(DateUtils3.formatDate("yyyy-MM-dd", new Date()) + " 00:10:00");
        night.setEndTime(DateUtils3.formatDate("yyyy-MM-dd", new Date()) + " 07:10:00");
        night.setShowTime(DateUtils3.formatDate("yyyy-MM-dd", new Date()));
        night.setIsNightLongest(true);
        night.setDataType(1);
        night.setSleepType(0);
        night.setScore(72);
        night.setLightSleep(240);
        night.setDeepSleep(120);
        night.setWakeSleep(60);
        night.setFallinSleep(20);
        night.setTurnOverCount(12);
        night.setSnoreCount(3);
        night.setDreamCount(0);
        night.setDreamStatus(0);
        night.setSleepStatus(0);
        night.setStopAlarm(0);
        SleepDaoFactory.sleepDao.insert(night);

        open();
        RecyclerView weeks = host.findViewById(R.id.recyclerView);
        // One stored night yields exactly one week card.
        assertEquals(1, weeks.getAdapter().getItemCount());
        // the week is named by the month of its Sunday
        String month = host.getResources().getStringArray(R.array.montharray)[DateUtils3.weekInfo(System.currentTimeMillis()).getInt("month") - 1];
        assertTrue(((TextView) host.findViewById(R.id.tv_weekcount)).getText().toString().startsWith(month + " week "));
        assertEquals("72", ((TextView) host.findViewById(R.id.tv_score)).getText().toString());

        // the month page: this month's calendar, the night's score as the month's average
        ((RadioButton) host.findViewById(R.id.radio_month)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The month calendar header shows today's year and month in yyyy-MM form.
        assertEquals(DateUtils3.formatDate("yyyy-MM", new Date()), ((TextView) host.findViewById(R.id.calendar_bar_tv_date)).getText().toString());
        // With a single night in the month, its score of 72 is also the average.
        assertEquals("72", ((TextView) host.findViewById(R.id.tv_score_average)).getText().toString());
        assertTrue(host.findViewById(R.id.tv_score_average).isShown());
    }

    /** A longest night of user shown today, from begin to end (clock times today). */
    private static SleepRecord night(String user, String begin, String end, int score) {
        // Uses today's date so the night is in the current week and month; the stage minutes and
        // counts are fixed, and only the user, the clock times and the score vary.
        String day = DateUtils3.formatDate("yyyy-MM-dd", new Date());
        SleepRecord night = new SleepRecord();
        night.setLoginID(user);
        night.setBeginTime(day + " " + begin);
        night.setEndTime(day + " " + end);
        night.setShowTime(day);
        night.setIsNightLongest(true);
        night.setDataType(1);
        night.setSleepType(0);
        night.setScore(score);
        night.setLightSleep(240);
        night.setDeepSleep(120);
        night.setWakeSleep(60);
        night.setFallinSleep(20);
        night.setTurnOverCount(12);
        night.setSnoreCount(3);
        night.setDreamCount(0);
        night.setDreamStatus(0);
        night.setSleepStatus(0);
        night.setStopAlarm(0);
        return night;
    }

    @Test
    public void anotherAccountsNightOnTheSameDayLeavesTheWeekAsTheUsers() {
        SleepDaoFactory.sleepDao.insert(night(server.user.unique, "00:10:00", "07:10:00", 72));
        // The other account's night is on the same day with a lower score, 40; the card still
        // shows 72, so the week is built from this user's rows only.
        SleepDaoFactory.sleepDao.insert(night("someone-else", "01:10:00", "06:10:00", 40));

        open();
        assertEquals("72", ((TextView) host.findViewById(R.id.tv_score)).getText().toString());
    }

    @Test
    public void aDreamTalkAfterMidnightSitsSevenHoursDownTheNightsColumn() {
        // Dream rows are cleared so that only this talk is drawn in the chart.
        SleepDaoFactory.dreamRecordDao.deleteAll();
        SleepRecord night = night(server.user.unique, "00:10:00", "07:10:00", 72);
        SleepDaoFactory.sleepDao.insert(night);
        Calendar talk = Calendar.getInstance();
        talk.set(Calendar.HOUR_OF_DAY, 3);
        talk.set(Calendar.MINUTE, 0);
        talk.set(Calendar.SECOND, 0);
        talk.set(Calendar.MILLISECOND, 0);
        dreamRecord record = new dreamRecord();
        record.setLoginID(server.user.unique);
        // The talk is tied to its night by the night's begin-time string, stored as the talk's
        // sleep id.
        record.setSleepID(night.getBeginTime());
        record.setDreamID(SoundType.DREAM_TALK.ordinal());
        record.setBeginTime(talk.getTimeInMillis());
        SleepDaoFactory.dreamRecordDao.insert(record);

        open();
        // Columns run Monday to Sunday; the chart spans 14 hours from 20:00, so 03:00 is halfway.
        int column = (talk.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        ViewGroup days = host.findViewById(R.id.audio_analysis_dreamtalk).findViewById(R.id.ll_chart_data);
        ViewGroup markers = days.getChildAt(column).findViewById(R.id.ll_state_container);
        assertEquals(1, markers.getChildCount());
        // Half of 235 dp in pixels, cut to an int, is the top margin a marker at the chart's
        // halfway point must get.
        assertEquals((int) (ScreenUtils.dpToPx(235) * 0.5),
                ((FrameLayout.LayoutParams) markers.getChildAt(0).getLayoutParams()).topMargin);
    }

    @Test
    public void theMonthPageStillRefreshesAfterThePagerRecreatesItsView() {
        AnalysisContainerPager analysis = open();
        ((RadioButton) host.findViewById(R.id.radio_month)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the pager drops the page's view and builds it again, keeping the fragment
        analysis.getChildFragmentManager().beginTransaction().detach(analysis.analysisMonthPager).commitNow();
        analysis.getChildFragmentManager().beginTransaction().attach(analysis.analysisMonthPager).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        SleepDaoFactory.sleepDao.insert(night(server.user.unique, "00:10:00", "07:10:00", 72));
        // The refresh arrives after the rebuild, so the average shows 72 only if the page writes
        // into its new views rather than the dropped ones.
        EventBus.getDefault().post(new JsonPayload(EventType.REFRESH_REPORT_DATA));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("72", ((TextView) host.findViewById(R.id.tv_score_average)).getText().toString());
    }

    @Test
    public void theWeekPagesCardsStillLoadAWeekAfterThePagerRecreatesItsView() {
        SleepDaoFactory.sleepDao.insert(night(server.user.unique, "00:10:00", "07:10:00", 72));
        AnalysisContainerPager analysis = open();
        analysis.getChildFragmentManager().beginTransaction().detach(analysis.analysisPager).commitNow();
        analysis.getChildFragmentManager().beginTransaction().attach(analysis.analysisPager).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // as when the card list stops on a card
        analysis.analysisPager.refreshData(0);
        assertEquals("72", ((TextView) host.findViewById(R.id.tv_score)).getText().toString());
    }

    @Test
    public void leavingTheMonthPageRightAfterShareDropsTheShare() {
        AnalysisContainerPager analysis = open();
        ((RadioButton) host.findViewById(R.id.radio_month)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Shares the report and at once detaches the month page; the test passes if running the
        // main looper for a second afterwards throws nothing.
        analysis.analysisMonthPager.shareMonthReport("TopShare");
        analysis.getChildFragmentManager().beginTransaction().detach(analysis.analysisMonthPager).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Hears the failures of EventBus subscribers. */
    public static class Failures {
        /**
         * The test reads this list only after unregistering the collector.
         */
        final List<SubscriberExceptionEvent> events = new ArrayList<>();

        @Subscribe
        public void onFailure(SubscriberExceptionEvent event) {
            events.add(event);
        }
    }

    @Test
    public void aRefreshWhileTheWeekPagesViewIsGoneLeavesThePageAlone() {
        AnalysisContainerPager analysis = open();
        // Detaching drops the week page's view but keeps the fragment, which is the state the
        // refresh below is posted in.
        analysis.getChildFragmentManager().beginTransaction().detach(analysis.analysisPager).commitNow();

        Failures failures = new Failures();
        EventBus.getDefault().register(failures);
        try {
            EventBus.getDefault().post(new JsonPayload(EventType.REFRESH_REPORT_DATA));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Unregistered in finally so that the collector stops receiving events after this
            // test, even if posting throws.
            EventBus.getDefault().unregister(failures);
        }
        for (SubscriberExceptionEvent failure : failures.events) {
            // Only failures raised by the week page fail the test, and the throwable goes in the
            // message; other subscribers may throw here without failing it.
            assertTrue(String.valueOf(failure.throwable), failure.causingSubscriber != analysis.analysisPager);
        }
    }
}
