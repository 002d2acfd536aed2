/*
 * Tests ClocksettingActivity and its ring screens under Robolectric against a LocalMockServer,
 * with the data kept in SleepDaoFactory's DAOs. Each test first clears the tables it reads and
 * seeds rings, alarms or reminders through those DAOs. Most navigation works the same way: a click
 * on a settings page records the next activity's intent, the test builds that activity from the
 * intent and pauses settings. After acting on the child screen it finishes that screen and resumes
 * settings before reading the page or the stored rows. Helpers find a pager fragment by type, wait
 * for a ring list and lay it out, and check that a view is wholly on the screen.
 */
package com.brararen.idream.ui.clock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import backend.LocalMockServer;

import com.brararen.idream.AppLauncher;
import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.data.db.model.RemindTime;
import com.brararen.idream.data.db.model.SnailRing;
import com.brararen.idream.receiver.ImproveReceiver;
import com.brararen.idream.ui.clock.fragment.alarmring.SnailRingPager;
import com.brararen.idream.ui.clock.fragment.alarmsetting.AlarmSettingOnPager;
import com.brararen.idream.ui.clock.fragment.remindring.SnailRemindRingPager;
import com.brararen.idream.ui.clock.fragment.remindsetting.RemindSettingOnPager;
import com.brararen.idream.ui.widget.ios_switch.IOSSwitchView;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import okhttp3.mockwebserver.MockResponse;

/**
 * The alarm setting: a ring chosen on the ring screen and the 10-minute snooze are what the alarm stores;
 * the bedtime reminder switched on keeps its time and the days ticked, each day with its alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class ClocksettingActivityTest {

    /** The ring screen asks for the online rings; this server has none, so the built-in ones show. */
    @Rule
    public final LocalMockServer server = new LocalMockServer();

    @Before
    public void setUp() throws Exception {
        // Ten 404 answers are queued before every test, so the ring screens' online requests are
        // refused and the built-in rings show.
        for (int i = 0; i < 10; i++) server.enqueue(new MockResponse().setResponseCode(404));
    }

    /** A built-in ring as InitIntentService seeds it. */
    private static SnailRing ring(String name, String path, int rank) {
        // Every name field gets the same text, so the row reads the same in any locale. Inserting
        // gives the ring the id the tests later pass to alarms and reminders.
        SnailRing ring = new SnailRing();
        ring.setName(name);
        ring.setNameZh(name);
        ring.setNameEn(name);
        ring.setNameKor(name);
        ring.setPath(path);
        ring.setStatus("ACTIVED");
        ring.setUnique(name);
        ring.setRank(rank);
        ring.setType(0);
        ring.setDuration(20);
        SleepDaoFactory.snailRingDao.insert(ring);
        return ring;
    }

    /**
     * Returns the first attached fragment of the type asked for, or fails the test with its simple
     * name.
     */
    private static <T> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The list once the rings, asked for off the main thread, came, laid out on a phone's screen. */
    private static RecyclerView laidOut(RecyclerView rings) throws InterruptedException {
        for (int i = 0; i < 250 && rings.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        rings.measure(0, 0);
        rings.layout(0, 0, 1080, 1920);
        return rings;
    }

    @Test
    public void withTheReminderOnItsToneRowOpensTheTonesAndShowsTheOneChosen() throws Exception {
        SleepDaoFactory.remindTimeDao.deleteAll();
        SleepDaoFactory.snailRingDao.deleteAll();
        // a tone the server lists, downloaded on an earlier choice
        SnailRing tone = ring("Evening Tone", java.io.File.createTempFile("tone", ".wav").getPath(), 1);
        tone.setType(5);
        tone.setUrl(server.url("/tone.wav").toString());
        SleepDaoFactory.snailRingDao.update(tone);
        // The listing wraps the tone as Gson serialises it in a result whose entities hold only
        // this tone, with hasNext false.
        server.answer("/snail-music/music/snailTone/list", "{\"status\":200,\"message\":\"OK\",\"result\":"
                + "{\"hasNext\":false,\"entities\":[" + new com.google.gson.Gson().toJson(tone) + "]}}");
        ActivityController<ClocksettingActivity> settings = Robolectric.buildActivity(ClocksettingActivity.class).setup();
        ((IOSSwitchView) settings.get().findViewById(R.id.remind_switch)).performClick();
        // Idling lets the remind page appear after the switch before the test looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        View remindPage = page(settings.get(), RemindSettingOnPager.class).getView();

        View row = remindPage.findViewById(R.id.rl_remindname);
        // A row with zero width or height could not be tapped by a person, even though
        // performClick would still work.
        assertTrue("a place for a finger", row.getWidth() > 0 && row.getHeight() > 0);
        row.performClick();
        Intent next = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(SelectRemindRingActivity.class.getName(), next.getComponent().getClassName());
        // Settings is paused while the tone screen runs and resumed once it finishes, and the
        // label is only read after that resume.
        settings.pause();
        SelectRemindRingActivity tones = Robolectric.buildActivity(SelectRemindRingActivity.class, next).setup().get();
        RecyclerView list = laidOut(page(tones, SnailRemindRingPager.class).getView().findViewById(R.id.xrv_star_ring));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null && "Evening Tone".contentEquals(name.getText())) list.getChildAt(i).performClick();
        }
        tones.finish();
        settings.resume();

        assertEquals("Evening Tone", ((TextView) remindPage.findViewById(R.id.tv_ring_name)).getText().toString());
    }

    @Test
    public void withTheServerAwayTheChosenToneShowsOnceAlsoAfterARefresh() throws Exception {
        SleepDaoFactory.remindTimeDao.deleteAll();
        SleepDaoFactory.snailRingDao.deleteAll();
        // Type 5 with a local path and no URL, and the reminder stored below points at it by id,
        // so it counts as the chosen tone.
        SnailRing tone = ring("Evening Tone", "music/5.mp3", 1);
        tone.setType(5);
        SleepDaoFactory.snailRingDao.update(tone);
        RemindTime time = new RemindTime();
        time.setRing(tone.getId());
        SleepDaoFactory.remindTimeDao.insert(time);
        SelectRemindRingActivity tones = Robolectric.buildActivity(SelectRemindRingActivity.class).setup().get();
        XRecyclerView list = (XRecyclerView) laidOut(page(tones, SnailRemindRingPager.class).getView().findViewById(R.id.xrv_star_ring));
        assertEquals(2, list.getAdapter().getItemCount()); // the default tone and the chosen one
        // The loop waits up to about five seconds for the refresh to end. The count checked after
        // it must not grow, so the chosen tone is not added twice.
        list.setRefresh(true);
        for (int i = 0; i < 250 && list.isRefreshing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());
        SleepDaoFactory.remindTimeDao.deleteAll(); // the reminder set up here, for the other tests
    }

    @Test
    public void aChosenRingAndTheTenMinuteSnoozeAreStored() throws Exception {
        SleepDaoFactory.alarmsDao.deleteAll();
        SleepDaoFactory.snailRingDao.deleteAll();
        // The ranks are negative, and the alarm starts on Fresh Day with a 5-minute snooze, so
        // both the later values differ from the seeded ones.
        SnailRing freshDay = ring("Fresh Day", "music/5.mp3", -1000);
        SnailRing beautifulDay = ring("Beautiful Day", "music/17.mp3", -999);
        Alarms alarm = new Alarms();
        alarm.setAlarmtime("07:00");
        alarm.setEnable(1);
        alarm.setRingid(freshDay.getId());
        alarm.setSnooze("5");
        alarm.setDaysofweek("2,3,4,5,6");
        alarm.setIsvibrate(1);
        alarm.setVolume(5);
        alarm.setSmartenable(-1);
        alarm.setSmarttime(15);
        SleepDaoFactory.alarmsDao.insert(alarm);

        ActivityController<ClocksettingActivity> settings = Robolectric.buildActivity(ClocksettingActivity.class).setup();
        AlarmSettingOnPager alarmPage = page(settings.get(), AlarmSettingOnPager.class);
        alarmPage.getView().findViewById(R.id.rl_select_ring).performClick();
        Intent next = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(SelectAlarmRingActivity.class.getName(), next.getComponent().getClassName());
        settings.pause();

        SelectAlarmRingActivity ringScreen = Robolectric.buildActivity(SelectAlarmRingActivity.class, next).setup().get();
        // On the server's refusal the built-in ones show.
        RecyclerView rings = laidOut(page(ringScreen, SnailRingPager.class).getView().findViewById(R.id.xrv_star_ring));
        for (int i = 0; i < rings.getChildCount(); i++) {
            TextView name = rings.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null && "Beautiful Day".contentEquals(name.getText())) {
                // its length, not a time of day
                assertEquals("00:20", ((TextView) rings.getChildAt(i).findViewById(R.id.tv_duration)).getText().toString());
                rings.getChildAt(i).performClick();
            }
        }
        ringScreen.finish();

        settings.resume();
        // The snooze option is clicked on the resumed page; the stored row is read only after the
        // pause that follows.
        alarmPage.getView().findViewById(R.id.radio_snooze_two).performClick();
        settings.pause();

        Alarms stored = SleepDaoFactory.alarmsDao.loadAll().get(0);
        // The snooze is stored as text, "10", replacing the seeded "5".
        assertEquals("10", stored.getSnooze());
        assertEquals(beautifulDay.getId(), stored.getRingid());
    }

    @Test
    public void theBedtimeReminderSwitchedOnKeepsTheChosenDaysAndSetsTheirAlarms() {
        SleepDaoFactory.remindTimeDao.deleteAll();
        // The reminder table is empty, so switching the reminder on must fill in the default time
        // and days that the assertions below expect.
        ActivityController<ClocksettingActivity> settings = Robolectric.buildActivity(ClocksettingActivity.class).setup();
        ((IOSSwitchView) settings.get().findViewById(R.id.remind_switch)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RemindSettingOnPager remindPage = page(settings.get(), RemindSettingOnPager.class);
        ((CheckBox) remindPage.getView().findViewById(R.id.cb_six)).performClick(); // Saturday too
        settings.pause();

        RemindTime stored = SleepDaoFactory.remindTimeDao.loadAll().get(0);
        assertEquals(Integer.valueOf(1), stored.getEnable());
        assertEquals("22:00", stored.getTime());
        // With the reminder row's days at 2 to 7, six alarms are expected, one per day.
        assertEquals("2,3,4,5,6,7", stored.getDays());
        int reminders = 0;
        // Only alarms whose saved intent targets ImproveReceiver are counted, so any other alarm
        // scheduled by the settings screen does not change the total.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(settings.get().getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            reminders += ImproveReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(6, reminders);
    }

    /** Wholly on the screen, as a person sees it. */
    private static void onScreen(String what, View view) {
        // The view passes only if its visible part is its full width and height, so nothing is
        // clipped, and that part lies inside the display's bounds.
        Rect seen = new Rect();
        Rect screen = new Rect(0, 0, view.getResources().getDisplayMetrics().widthPixels, view.getResources().getDisplayMetrics().heightPixels);
        assertTrue(what + " on the screen", view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth()
                && seen.height() == view.getHeight() && screen.contains(seen));
    }

    @Test
    @Config(qualifiers = AppLauncher.PHONE) // the start's phone
    public void theAlarmThatIsOnShowsItsTimeAndItsDaysByTheirWordsAboveTheReminder() {
        SleepDaoFactory.alarmsDao.deleteAll();
        // ringid 0 and days 2 to 6; the box loop below expects Monday to Friday ticked from this
        // row.
        Alarms alarm = new Alarms(); // switched on at an earlier opening: the page opens on it
        alarm.setAlarmtime("07:00");
        alarm.setEnable(1);
        alarm.setRingid(0L);
        alarm.setDaysofweek("2,3,4,5,6");
        alarm.setIsvibrate(1);
        alarm.setVolume(5);
        alarm.setSmartenable(-1);
        alarm.setSmarttime(15);
        SleepDaoFactory.alarmsDao.insert(alarm);
        ActivityController<ClocksettingActivity> settings = Robolectric.buildActivity(ClocksettingActivity.class).setup();
        View alarmPage = page(settings.get(), AlarmSettingOnPager.class).getView();

        onScreen("the alarm's switch", settings.get().findViewById(R.id.alarm_switch));
        onScreen("its time", alarmPage.findViewById(R.id.alarm_timepicker));
        // The box ids are in weekday order from Monday, matching the labels in days.
        int[] boxes = {R.id.cb_first, R.id.cb_second, R.id.cb_third, R.id.cb_four, R.id.cb_five, R.id.cb_six, R.id.cb_senven};
        String[] days = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
        for (int i = 0; i < boxes.length; i++) {
            CheckBox box = alarmPage.findViewById(boxes[i]);
            onScreen(days[i], box);
            assertEquals(days[i], box.getText().toString());
            assertEquals(days[i], i < 5, box.isChecked()); // its days: 2 (Monday) to 6 (Friday)
        }
        onScreen("the reminder's switch", settings.get().findViewById(R.id.remind_switch));
    }
}
