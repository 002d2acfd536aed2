/*
 * Runs a whole night from start to end. The test stores the logged-in user and the bound pillow's
 * address and model in prefs, then connects the pillow manager and waits for the device version.
 * It then sends the sleep start time and lets the pillow sense six stages. Finally it sends the
 * end-of-sleep commands and waits until a sleep record is in the database and the pillow holds no
 * stored night. Each runUntil gate must pass before the next step starts. tearDown powers the
 * pillow off, stops the command thread and resets the static link state so the next test starts
 * disconnected.
 */
package com.brararen.idream.utils.BluetoothManage;

import static com.brararen.idream.PillowStandIn.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.brararen.idream.PillowStandIn;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.utils.PrefsUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A night with the S2 pillow as the sensor: started and ended over BLE, then synced into a report. */
@RunWith(RobolectricTestRunner.class)
public class SleepReportManagerTest {

    private PillowStandIn pillow;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PrefsUtils.saveString(app, "LOGIN_USER", "user-1");
        // The pillow is bound to the same id saved as LOGIN_USER, and its address and model then
        // go into the prefs that name the bound device.
        pillow = PillowStandIn.install("S2").boundTo("user-1");
        PrefsUtils.saveString(app, "BING_DEVICE_MAC", pillow.address);
        PrefsUtils.saveString(app, "BING_DEVICE_MODEL", "S2");
    }

    @After
    public void tearDown() throws Exception {
        // The pillow is powered off first, before notifications are disabled and the command
        // thread is stopped.
        pillow.powerOff();
        SnailSleepApplication.isNotifyEnabled = false;
        // the app's command thread ends once notifications are off; the next test starts its own
        Thread consumer = SnailSleepApplication.bleManager.consumerThread;
        SnailSleepApplication.bleManager.pauseConsumer();
        // The join is capped at 3000 ms, so a thread that fails to stop cannot hang the suite.
        if (consumer != null) consumer.join(3000);
        // the app's link state is static: leave it as a fresh start has it
        SnailSleepApplication.isDeviceBound = false;
        SnailSleepApplication.connectState = 0;
        SnailSleepApplication.isSyncing = false;
    }

    @Test
    public void theNightThePillowSensedBecomesASleepRecordAndLeavesThePillow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SnailSleepApplication.pillowManager.connect();
        // Both conditions must hold: the pillow's clock is running and the version read from the
        // device has been stored in prefs.
        runUntil(() -> pillow.clock() > 0 && "1.8".equals(PrefsUtils.getString(app, "BING_DEVICE_VERSION", "")));

        // the start the main screen sends, then the pillow senses the night
        PrefsUtils.saveString(app, "START_SLEEP_TIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(pillow.clock())));
        SnailSleepApplication.bleManager.queueSleepStartTime();
        // Either the app's flag or the pillow's own state counts as the night having started.
        runUntil(() -> PrefsUtils.getBoolean(app, "IS_PILLOW_SLEEPING", false) || pillow.sleeping());
        // Each pair is minutes followed by a stage code; the night adds up to 20+60+90+50+40+30 =
        // 290 minutes.
        int[][] night = {{20, 2}, {60, 1}, {90, 2}, {50, 1}, {40, 0}, {30, 3}};
        for (int[] stage : night) {
            // passTime takes milliseconds, so the minutes are multiplied by 60 000.
            pillow.passTime(stage[0] * 60_000L);
            pillow.sense(stage[1]);
        }
        SnailSleepApplication.bleManager.queueEndSleepCommands();
        // Waiting for both conditions means the sync has saved the night and also removed it from
        // the pillow.
        runUntil(() -> SleepDaoFactory.sleepDao.count() > 0 && pillow.nightsStored() == 0);

        List<SleepRecord> records = SleepDaoFactory.sleepDao.loadAll();
        assertEquals(1, records.size());
        SleepRecord record = records.get(0);
        // Only the signs are checked here, not the exact deep and light totals.
        assertTrue(record.getDeepSleep() > 0 && record.getLightSleep() > 0);
        assertEquals(0, pillow.nightsStored());
    }
}
