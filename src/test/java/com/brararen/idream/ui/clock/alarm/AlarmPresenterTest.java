/*
 * Checks that leaving the clock settings screen sends the first stored alarm to the paired pillow.
 * setUp marks a user as signed in, installs an S2 PillowStandIn bound to that user, stores its
 * address and model in preferences, connects, and waits for the version preference. The test then
 * pauses the screen and compares pillow alarm slot 1 with the stored row. tearDown powers the
 * pillow off and resets the application's static link flags, so the next test starts unlinked.
 */
package com.brararen.idream.ui.clock.alarm;

import static com.brararen.idream.PillowStandIn.runUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.brararen.idream.PillowStandIn;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.ui.clock.activity.ClocksettingActivity;
import com.brararen.idream.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** With an S2 pillow in pillow mode, the wake-up alarm saved on leaving the alarm screen is pushed to the pillow. */
@RunWith(RobolectricTestRunner.class)
public class AlarmPresenterTest {

    private PillowStandIn pillow;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PrefsUtils.saveString(app, "LOGIN_USER", "user-1");
        pillow = PillowStandIn.install("S2").boundTo("user-1");
        PrefsUtils.saveString(app, "BING_DEVICE_MAC", pillow.address);
        PrefsUtils.saveString(app, "BING_DEVICE_MODEL", "S2");
        PrefsUtils.saveInt(app, "MODE_STATE", 2);
        SnailSleepApplication.pillowManager.connect();
        // Blocks until the connect has written BING_DEVICE_VERSION as "1.8", so the test runs only
        // once the link has got that far.
        runUntil(() -> "1.8".equals(PrefsUtils.getString(app, "BING_DEVICE_VERSION", "")));
    }

    @After
    public void tearDown() throws Exception {
        pillow.powerOff();
        SnailSleepApplication.isNotifyEnabled = false;
        // the app's command thread ends once notifications are off; the next test starts its own
        Thread consumer = SnailSleepApplication.bleManager.consumerThread;
        SnailSleepApplication.bleManager.pauseConsumer();
        // The wait is capped at 3000 ms, so a thread that does not end cannot hang the suite.
        if (consumer != null) consumer.join(3000);
        // the app's link state is static: leave it as a fresh start has it
        SnailSleepApplication.isDeviceBound = false;
        SnailSleepApplication.connectState = 0;
        SnailSleepApplication.isSyncing = false;
    }

    @Test
    public void theSavedAlarmReachesThePillow() throws Exception {
        ActivityController<ClocksettingActivity> screen = Robolectric.buildActivity(ClocksettingActivity.class).setup();
        screen.pause();
        // Polls until the second value of pillow alarm slot 1 is no longer 0xff, which means the
        // pillow has been given an alarm.
        runUntil(() -> pillow.alarm(1)[1] != 0xff);

        Alarms saved = SleepDaoFactory.alarmsDao.loadAll().get(0);
        int[] onPillow = pillow.alarm(1);
        // Indexes 1 and 2 hold the hour and minute: a stored "07:30" must read 7 and 30 on the
        // pillow, which format back to "07:30".
        assertEquals(saved.getAlarmtime(), String.format("%02d:%02d", onPillow[1], onPillow[2]));
        // Index 0 must be 0x80 for an enabled alarm (enable 1) and 0 for any other value.
        assertEquals(saved.getEnable() == 1 ? 0x80 : 0, onPillow[0]);
    }
}
