/*
 * Checks TimeMusicManager with PlayingMusic put in place of both music managers, so pausing and
 * stopping show up as flags on one object. Timer cases move the main looper's clock with idleFor.
 * Play-to-end cases broadcast the current sleep status and idle the looper to deliver it. setUp
 * builds a fresh manager for each test.
 */
package com.brararen.idream.service.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.SleepManage.SleepStatusItem;
import com.brararen.idream.SnailApplication;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The music stop timer: after the chosen minutes, or in deep sleep when the music plays to its end. */
@RunWith(RobolectricTestRunner.class)
public class TimeMusicManagerTest {

    private Application app;
    private PlayingMusic music;
    private TimeMusicManager timer;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Replaces SnailApplication's song and natural-sound managers with ones that record pause
        // and stop in music.
        music = PlayingMusic.install(app);
        timer = new TimeMusicManager(app);
    }

    /**
     * Builds the broadcast that carries a sleep stage under the CurrentStatus extra.
     */
    private static Intent sleepStatus(int status) {
        return new Intent("com.brararen.idream.SleepManage.CurrentStatus").putExtra("CurrentStatus", status);
    }

    @Test
    public void tenMinutesStopsThePlayersAndFallsBackToPlayToEnd() {
        CacheUtils.putInt(app, "MUSIC_PLAY_TIME", TimeMusicManager.TIME_ten);
        timer.setMusicStopTime(TimeMusicManager.TIME_ten);

        // Nine minutes in, the ten-minute timer has not fired yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertTrue(music.songPlaying);
        // The tenth minute fires the timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));

        assertFalse(music.songPlaying);
        assertFalse(music.soundsPlaying);
        // After firing, the stored choice saved above as TIME_ten is reset to TIME_auto.
        assertEquals(TimeMusicManager.TIME_auto, CacheUtils.getInt(app, "MUSIC_PLAY_TIME", 0));
        // The first broadcast sent is the timer-finished action.
        assertEquals(TimeMusicManager.STOP_MUSIC_TIMEDOWN, shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void changingTenMinutesToThirtyKeepsTheMusicPastTenMinutes() {
        timer.setMusicStopTime(TimeMusicManager.TIME_ten);
        // Choosing thirty replaces the ten-minute timer instead of adding a second one. At 15
        // minutes the music still plays, and at 30 it stops.
        timer.setMusicStopTime(TimeMusicManager.TIME_thirty);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertTrue(music.songPlaying);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertFalse(music.songPlaying);
    }

    @Test
    public void playToEndPausesTheMusicOnceTheSleeperIsInDeepSleep() {
        SnailApplication.isMusicPlay = true;
        timer.setMusicStopTime(TimeMusicManager.TIME_auto);

        // Light sleep alone does not pause the music.
        app.sendBroadcast(sleepStatus(SleepStatusItem.SLEEP_STATUS_LIGHT_SLEEP));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(music.songPlaying);

        // Deep sleep pauses the song and stops the natural sounds.
        app.sendBroadcast(sleepStatus(SleepStatusItem.SLEEP_STATUS_DEEP_SLEEP));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(music.songPlaying);
        assertFalse(music.soundsPlaying);
        // the receiver is gone until the next play registers it again
        assertTrue(shadowOf(app).getReceiversForIntent(sleepStatus(SleepStatusItem.SLEEP_STATUS_DEEP_SLEEP)).isEmpty());
    }

    @Test
    public void choosingATimerInsteadOfPlayToEndTakesTheDeepSleepReceiverAway() {
        SnailApplication.isMusicPlay = true;
        timer.setMusicStopTime(TimeMusicManager.TIME_auto);
        // Switching to a timer unregisters the deep-sleep receiver, so the broadcast below reaches
        // nothing.
        timer.setMusicStopTime(TimeMusicManager.TIME_ten);

        app.sendBroadcast(sleepStatus(SleepStatusItem.SLEEP_STATUS_DEEP_SLEEP));
        shadowOf(Looper.getMainLooper()).idle();
        // Still playing. No receiver handled the deep-sleep broadcast, and the ten-minute timer
        // has not run because the clock did not move.
        assertTrue(music.songPlaying);
    }
}
