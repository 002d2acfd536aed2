/*
 * A Robolectric test that runs one monitored night end to end through SleepService. A fake
 * accelerometer and a scripted microphone source feed the service. The night's start time and its
 * stored readings are then rewritten to cover two hours, and MainPresenter.endSleep is called
 * through a proxied MainView. The stored report and the single snoring clip are then checked.
 * await polls the database and preferences for work finished on other threads, and @After stops
 * the recording whatever the outcome.
 */
package com.brararen.idream.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.brararen.idream.SleepManage.ShadowActivityManagerServiceList;
import com.brararen.idream.VoiceManager.TestSounds;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.MonitorTemp;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.service.SleepService;
import com.brararen.idream.snailsleep_sdk.api.SleepSessionManager;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.audio.DreamPathUtils;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import io.reactivex.subjects.PublishSubject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * A night monitored by the phone, through the native sleep and sound libraries: SleepService
 * starts the session (accelerometer and microphone), a frame of readings gives the current state,
 * snoring is saved as a clip, and the main screen's presenter ends the night and stores its report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowActivityManagerServiceList.class)
public class MainPresenterNightTest {

    /**
     * Checks the condition every 100 ms and fails through assertTrue once 60 seconds have passed
     * without it holding.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < deadline);
            Thread.sleep(100);
        }
    }

    /** The main screen as the presenter sees it. */
    private static MainView screen(Activity activity) {
        // The proxy answers getActivityContext with the given activity and getLifeSubject with a
        // fresh PublishSubject; every other MainView method returns null.
        return (MainView) Proxy.newProxyInstance(MainView.class.getClassLoader(), new Class<?>[] {MainView.class},
                (proxy, method, args) -> method.getName().equals("getActivityContext") ? activity
                        : method.getName().equals("getLifeSubject") ? PublishSubject.create() : null);
    }

    /** No recording goes on into the next test, whatever this one ended in. */
    @After
    public void stopRecording() {
        SleepSessionManager.getInstance().stopRecording();
    }

    @Test
    public void aNightOfStillnessAndSnoringEndsInItsStoredReportWithTheClip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsUtils.saveString(app, "LOGIN_USER", "user-1");
        // the main page marks the night as running when it starts the service
        PrefsUtils.saveInt(app, "sleepState", 1);
        // Clips from earlier runs are cleared, so the count and size checks below refer only to
        // this night.
        SleepDaoFactory.dreamRecordDao.deleteAll();
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Adding the sensor to the shadow manager makes an accelerometer available when the
        // service asks for one.
        sensors.addSensor(accelerometer);
        // the microphone: quiet, then snoring once asked, at four times real speed
        AtomicBoolean snoring = new AtomicBoolean();
        byte[] snore = TestSounds.snoring();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int played;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // The sleep keeps reads paced to the microphone: a 4096-byte read waits 32 ms.
                    Thread.sleep(size / 128);
                } catch (InterruptedException e) {
                    // Restoring the interrupt flag lets the reading thread still see that it was
                    // interrupted.
                    Thread.currentThread().interrupt();
                }
                for (int i = 0; i < size; i++) {
                    // played counts snore bytes across reads, so the clip plays once in order once
                    // snoring is set, and zeros follow when it runs out.
                    data[offset + i] = snoring.get() && played < snore.length ? snore[played++] : 0;
                }
                return size;
            }
        });

        // startCommand passes flags 0 and start id 1, as a plain start of the service would.
        ServiceController<SleepService> service = Robolectric.buildService(SleepService.class,
                new Intent(app, SleepService.class)).create().startCommand(0, 1);
        // The wait ensures the service has begun the session and written its own start time before
        // the test overwrites it.
        await(() -> PrefsUtils.getLong(app, "START_SLEEP_TIME_STAMP", 0) != 0);
        // the night so far, as the monitor stored it: two hours ago, ten restless minutes, then still
        long start = System.currentTimeMillis() / 1000 * 1000 - 2 * 3600 * 1000;
        PrefsUtils.saveLong(app, "START_SLEEP_TIME_STAMP", start);
        PrefsUtils.saveString(app, "START_SLEEP_TIME", DateUtils3.formatDate("yyyy-MM-dd HH:mm:ss", new Date(start)));
        List<MonitorTemp> readings = new ArrayList<>();
        // 7140 seconds with two readings each gives 14,280 rows, ending a minute before now. In
        // the first 600 seconds every second reading is 1.2, and from then on all readings are 1.
        for (int second = 0; second < 2 * 3600 - 60; second++) {
            for (int i = 0; i < 2; i++) {
                float z = second < 600 && i == 1 ? 1.2f : 1f;
                readings.add(new MonitorTemp(new Date(start + second * 1000L), z));
            }
        }
        SleepDaoFactory.monitorTempDao.insertInTx(readings);
        // Snoring is switched on only after the stored history is in place, so the clip belongs to
        // this rewritten night.
        snoring.set(true);

        // a frame of live readings (15 s, two a second) gives the current state
        for (int second = 0; second <= 16; second++) {
            for (int i = 0; i < 2; i++) {
                sensors.sendSensorEventToListeners(
                        SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 0f, 9.8f}).build());
            }
            Thread.sleep(1000);
        }
        boolean stateSent = false;
        // Every broadcast sent so far is scanned for the state action, spelled as it is in the
        // app.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            stateSent |= "com.brararen.idream.SleepManage.PEROID_TIME".equals(sent.getAction());
        }
        assertTrue(stateSent);
        // the snoring was kept while the night ran
        await(() -> SleepDaoFactory.dreamRecordDao.count() > 0);

        AtomicLong saved = new AtomicLong();
        // A plain Activity serves as the context the proxied screen hands to the presenter.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback receives the id of the saved record; saved stays 0 until then, which is
        // what the next await waits on.
        new MainPresenter(screen(activity)).endSleep(id -> saved.set(id));
        await(() -> saved.get() != 0);
        // The service is destroyed only after the report is stored.
        service.destroy();

        SleepRecord report = SleepDaoFactory.sleepDao.load(saved.get());
        assertTrue(report.getDeepSleep() > 90);
        assertEquals(Integer.valueOf(1), report.getDreamCount());
        assertEquals(Integer.valueOf(5), report.getSnoreCount());
        List<dreamRecord> clips = SleepDaoFactory.dreamRecordDao.loadAll();
        assertEquals(1, clips.size());
        dreamRecord clip = clips.get(0);
        assertEquals(Integer.valueOf(1), clip.getDreamID());
        // File.length is 0 for a missing file, so this also checks that the clip exists at its
        // computed path.
        assertTrue(new File(DreamPathUtils.getFilePath(clip.getDreamData(), 1, clip.getSleepID())).length() > 44);
    }
}
