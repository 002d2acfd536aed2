/*
 * Drives the music stop timer on Robolectric's main looper. setTimer(minutes) arranges a broadcast
 * with the STOP_MUSIC_TIMEDOWN action, idleFor moves the looper clock forward, and stopSent scans
 * every broadcast the application has sent. Once the stop fires, or after cancelTimer, getTimer
 * reads 100. A second setTimer replaces the first, so only the later deadline sends the stop.
 */
package com.brararen.idream.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.brararen.idream.SnailSleepApplication;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The music stop timer: music stops when the chosen minutes are up, and the timer resets. */
@RunWith(RobolectricTestRunner.class)
public class MusicTimerManagerTest {

    private boolean stopSent() {
        // The shadow keeps every broadcast sent so far, so a stop sent at any earlier moment in
        // the test is found.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.brararen.mobleplay.STOP_MUSIC_TIMEDOWN".equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void musicStopsWhenTheTimerRunsOut() {
        // getAppUtils hands back the shared MusicTimerManager, so each test works on the same
        // instance.
        MusicTimerManager settings = SnailSleepApplication.getAppUtils();
        settings.setTimer(10);
        assertEquals(10, settings.getTimer());

        // Nine minutes is one short of the ten set; the stop must not be out yet, and the tenth
        // minute sends it.
        shadowOf(Looper.getMainLooper()).idleFor(9, TimeUnit.MINUTES);
        assertTrue(!stopSent());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MINUTES);
        assertTrue(stopSent());
        // After firing, the timer reads 100 again rather than staying at 10.
        assertEquals(100, settings.getTimer());
    }

    @Test
    public void switchingFromTenMinutesToAnHourStopsTheMusicOnlyAfterTheHour() {
        MusicTimerManager settings = SnailSleepApplication.getAppUtils();
        settings.setTimer(10);
        settings.setTimer(60);

        // At 59 minutes the first 10-minute deadline is long past, yet no stop has gone out, which
        // shows the first schedule was dropped.
        shadowOf(Looper.getMainLooper()).idleFor(59, TimeUnit.MINUTES);
        assertTrue(!stopSent());
        assertEquals(60, settings.getTimer());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MINUTES);
        assertTrue(stopSent());
    }

    @Test
    public void cancellingTheTimerKeepsTheMusicOn() {
        MusicTimerManager settings = SnailSleepApplication.getAppUtils();
        settings.setTimer(30);
        settings.cancelTimer();
        // 31 minutes runs one past the cancelled 30-minute deadline.
        shadowOf(Looper.getMainLooper()).idleFor(31, TimeUnit.MINUTES);
        assertTrue(!stopSent());
        assertEquals(100, settings.getTimer());
    }
}
