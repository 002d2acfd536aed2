/*
 * Tests the alarm set-up screen against the tables held by SleepDaoFactory. Before each test, the
 * alarms and rings tables are emptied and two rings are inserted. A test may store a morning alarm
 * (type 0), opens the screen with an ALARM_TYPE extra, acts on it and reads the saved row back by
 * alarm type. The pillow cases change behaviour through cached settings (MODE_STATE,
 * BING_DEVICE_MODEL). The S2 case also uses a command controller subclass that records each
 * command's bytes.
 */
package com.brararen.idream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brararen.idream.BluetoothManage.Command;
import com.brararen.idream.BluetoothManage.CommandControler;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.dbhelper.AlarmsDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.data.db.model.ClockRings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The alarm set-up screen saves the chosen ring and time of its alarm type. */
@RunWith(RobolectricTestRunner.class)
public class ClockSetingActivityTest {

    /**
     * Both rings are reinserted in setUp, so their ids hold only within one test.
     */
    private ClockRings first;
    private ClockRings chosen;

    private static ClockRings ring(String unique, String name) {
        ClockRings ring = new ClockRings();
        ring.setUnique(unique);
        ring.setType(1);
        ring.setRingname(name);
        SleepDaoFactory.clockRingsDao.insert(ring);
        return ring;
    }

    @Before
    public void setUp() throws Exception {
        // ButterKnife takes one click per frame; a click of an earlier test may have left it waiting
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // Both tables are cleared so that saved(type) sees only the rows this test wrote.
        SleepDaoFactory.alarmsDao.deleteAll();
        SleepDaoFactory.clockRingsDao.deleteAll();
        first = ring("ring-first", "first ring");
        chosen = ring("ring-chosen", "chosen ring");
    }

    /**
     * Returns the single alarm row of that type, or null when none is saved, as the delete test
     * relies on.
     */
    private static Alarms saved(int type) {
        return SleepDaoFactory.alarmsDao.queryBuilder().where(AlarmsDao.Properties.Alarmtype.eq(type)).unique();
    }

    /**
     * A weekday alarm at 06:45 on the first ring, with volume 5 and snooze 10. The vibrate and
     * smart-wake flags are -1, the same value the screen saves for a switched-off alarm below.
     */
    private void storedMorningAlarm() {
        Alarms morning = new Alarms();
        morning.setAlarmtype(0);
        morning.setEnable(1);
        morning.setAlarmtime("06:45");
        morning.setRingid(first.getId());
        morning.setDaysofweek("2,3,4,5,6");
        morning.setIsworkday(1);
        morning.setVolume(5);
        morning.setIsvibrate(-1);
        morning.setSmartenable(-1);
        morning.setSmarttime(20);
        morning.setSnooze("10");
        SleepDaoFactory.alarmsDao.insert(morning);
    }

    @Test
    public void theChosenRingAndTheStoredTimeAreSaved() {
        storedMorningAlarm();
        ClockSetingActivity screen = Robolectric.buildActivity(ClockSetingActivity.class,
                new Intent().putExtra("ALARM_TYPE", 0)).setup().get();
        TextView songName = screen.findViewById(R.id.tv_song_name);
        // The screen reads the stored alarm, so its ring name shows before anything is changed.
        assertEquals("first ring", songName.getText().toString());

        screen.findViewById(R.id.rl_song_name).performClick();
        // Idling lets any click handling posted to the main looper run before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChoiceSongActivity.class.getName(), picker.getComponent().getClassName());
        // receiveResult delivers this reply to onActivityResult in the same form
        // ChoiceSongActivity returns it.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("ring_id", (long) chosen.getId())
                .putExtra("ring_uuid", "ring-chosen").putExtra("ringname", "chosen ring"));
        assertEquals("chosen ring", songName.getText().toString());

        screen.findViewById(R.id.ctv_wancheng).performClick();
        assertTrue(screen.isFinishing());
        Alarms stored = saved(0);
        assertEquals("06:45", stored.getAlarmtime());
        assertEquals(chosen.getId(), stored.getRingid());
        assertEquals("2,3,4,5,6", stored.getDaysofweek());
        assertEquals(5, (int) stored.getVolume());
        assertEquals("10", stored.getSnooze());
    }

    @Test
    public void aNewAfternoonAlarmStartsAtOnePmWithTheFirstRingAndFiveMinutesSnooze() {
        // No alarm is stored and the type is 1, so every value checked below comes from the
        // screen's defaults for a new afternoon alarm.
        ClockSetingActivity screen = Robolectric.buildActivity(ClockSetingActivity.class,
                new Intent().putExtra("ALARM_TYPE", 1)).setup().get();
        screen.findViewById(R.id.ctv_wancheng).performClick();

        Alarms stored = saved(1);
        assertEquals("13:00", stored.getAlarmtime());
        assertEquals(1, (int) stored.getEnable());
        assertEquals(first.getId(), stored.getRingid());
        assertEquals("5", stored.getSnooze());
    }

    @Test
    public void withThePillowTheAlarmSwitchTurnedOffIsSavedAndLeavingEndsTheTimer() {
        // A cached MODE_STATE of 2 selects the pillow behaviour this test covers; the pillow rings
        // table is emptied as well.
        CacheUtils.putInt(RuntimeEnvironment.getApplication(), "MODE_STATE", 2);
        SleepDaoFactory.pillowRingsDao.deleteAll();
        storedMorningAlarm();
        ActivityController<ClockSetingActivity> controller = Robolectric.buildActivity(ClockSetingActivity.class,
                new Intent().putExtra("ALARM_TYPE", 0)).setup();
        ClockSetingActivity screen = controller.get();
        CheckBox enabled = screen.findViewById(R.id.sleep_clock_off);
        assertTrue(enabled.isChecked());
        enabled.setChecked(false);
        screen.findViewById(R.id.ctv_wancheng).performClick();
        // Unchecking the switch saves enable as -1, not 0.
        assertEquals(-1, (int) saved(0).getEnable());

        // Driving the lifecycle through to destroy must cancel the screen's timer field.
        controller.pause().stop().destroy();
        try {
            // java.util.Timer.schedule throws IllegalStateException once the timer is cancelled,
            // so reaching fail means the timer was left running.
            screen.timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            fail("the idle-count timer still runs");
        } catch (IllegalStateException cancelled) {
        }
    }

    @Test
    public void withTheS2PillowTheBackKeySendsTheSmartWakeTimeAsDoneDoes() {
        // The cached device model S2 makes the screen send alarm commands through the controller.
        CacheUtils.putString(RuntimeEnvironment.getApplication(), "BING_DEVICE_MODEL", "S2");
        storedMorningAlarm();
        Alarms morning = saved(0);
        // Smart wake is switched on for the stored alarm, whose smart time is 20.
        morning.setSmartenable(1);
        SleepDaoFactory.alarmsDao.update(morning);
        final List<byte[]> sent = new ArrayList<>();
        // The controller is a static field on the application; this subclass records each
        // command's bytes instead of sending them.
        SnailApplication.commandControler = new CommandControler(RuntimeEnvironment.getApplication()) {
            @Override
            public void addCommand(Command command) {
                sent.add(command.value);
            }
        };
        ClockSetingActivity screen = Robolectric.buildActivity(ClockSetingActivity.class,
                new Intent().putExtra("ALARM_TYPE", 0)).setup().get();
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // prefix, id, hour, minute, 0, days, smart time
        assertEquals(20, sent.get(sent.size() - 1)[9]);
    }

    @Test
    public void deletingAnAlarmTypeWithNoSavedRowLeaves() {
        ClockSetingActivity screen = Robolectric.buildActivity(ClockSetingActivity.class,
                new Intent().putExtra("ALARM_TYPE", 1)).setup().get();
        // The delete tap opens a confirm dialog, and idling the looper lets it show.
        screen.findViewById(R.id.tv_delete_alarm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> ok = new ArrayList<>();
        // The OK button is found by its text in the decor view of the latest dialog.
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(ok, screen.getString(R.string.queding), View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        assertTrue(screen.isFinishing());
        assertNull(saved(1));
    }

    @Test
    public void thePillowRingListWithNoPillowRingsStoredClosesWithoutARing() {
        // With no pillow rings stored, the back icon must finish the list without setting an OK
        // result.
        SleepDaoFactory.pillowRingsDao.deleteAll();
        S2PillowRingActivity rings = Robolectric.buildActivity(S2PillowRingActivity.class).setup().get();

        rings.findViewById(R.id.iv_back).performClick();

        assertTrue(rings.isFinishing());
        // RESULT_CANCELED is the activity's result code when setResult is never called.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(rings).getResultCode());
    }
}
