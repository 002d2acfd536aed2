package com.brararen.idream.SleepManage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.brararen.idream.AlarmManager.AlarmServiceBroadcastReciever;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepStatusDao;
import com.brararen.idream.data.db.model.SleepStatus;
import com.brararen.idream.provider.SleepStatusEnty;
import com.brararen.idream.service.SleepService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The phone-mode sleep monitor: the accelerometer's readings, two a second, go to the sleep
 * algorithm (the sleepstatus-jni library) 30 at a time; its state is stored and broadcast, and an
 * alarm whose time has just passed is sent to AlarmServiceBroadcastReciever.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowActivityManagerServiceList.class)
public class SleepStatusManagerTest {

    @Test
    public void thirtyStillReadingsAfterLightSleepGiveDeepSleepAndRingTheAlarmWhoseTimeHasJustPassed() {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowSensors.addSensor(accelerometer);
        SleepDaoFactory.sleepStatusDao.deleteAll();
        // the session so far, as the monitor stored it: light sleep, 30 calm frames, the last 19
        // of them still; one more still frame makes the 20 (5 min) of deep sleep
        ContentValues saved = new ContentValues();
        saved.put("TIME", System.currentTimeMillis());
        saved.put("STATUS", SleepStatusItem.SLEEP_STATUS_LIGHT_SLEEP);
        saved.put("SLEEP_COUNT", 30);
        saved.put("LIGHT_SLEEP_COUNT", 19);
        app.getContentResolver().insert(SleepStatusEnty.CONTENT_URI, saved);
        // the monitor reads the wall clock (its package is not instrumented): the alarm is 12 s
        // away, the smart alarm and the snooze an hour
        long now = System.currentTimeMillis();
        SleepService.alarmTime = now + 12000;
        SleepService.smartAlarmTime = now + 3600000;
        CacheUtils.putLong(app, "XIAOSHUI_TIME", now + 3600000);

        SleepStatusManager monitor = new SleepStatusManager(app);
        monitor.startSleep();
        // each new second stores two values of the second before; 30 values make one frame
        for (int second = 0; second <= 16; second++) {
            for (int i = 0; i < 2; i++) {
                SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 0f, 9.8f}).build();
                shadowSensors.sendSensorEventToListeners(event);
            }
            // the monitor counts the seconds of System.currentTimeMillis
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        monitor.stopSleep();

        SleepStatus stored = SleepDaoFactory.sleepStatusDao.queryBuilder()
                .orderDesc(SleepStatusDao.Properties.Id).limit(1).unique();
        assertEquals(Integer.valueOf(SleepStatusItem.SLEEP_STATUS_DEEP_SLEEP), stored.getStatus());
        assertEquals(SleepStatusItem.SLEEP_STATUS_DEEP_SLEEP, SnailApplication.currentStatus);
        List<Intent> alarms = new ArrayList<>();
        Intent state = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (sent.getComponent() != null
                    && sent.getComponent().getClassName().equals(AlarmServiceBroadcastReciever.class.getName())) {
                alarms.add(sent);
            } else if ("com.brararen.idream.SleepManage.CurrentStatus".equals(sent.getAction())) {
                state = sent;
            }
        }
        assertEquals(1, alarms.size());
        assertEquals(0, alarms.get(0).getIntExtra("AlarmType", -1));
        assertNotNull(state);
        assertEquals(SleepStatusItem.SLEEP_STATUS_DEEP_SLEEP, state.getIntExtra("CurrentStatus", 0));
    }
}
