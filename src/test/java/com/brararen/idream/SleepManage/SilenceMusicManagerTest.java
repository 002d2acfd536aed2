/*
 * Checks that SilenceMusicManager starts its media player on the bundled silent track and flags
 * that only silence is playing.
 */
package com.brararen.idream.SleepManage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SilenceMusicManagerTest {

    @Test
    public void theBundledSilencePlaysWhileNoOtherMusicDoes() {
        // Every source gets a 1000 ms duration and no preparation delay, so the shadow player can
        // prepare it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SilenceMusicManager manager = new SilenceMusicManager(RuntimeEnvironment.getApplication());

        manager.startPlaySilence();
        // Runs the main looper's pending tasks so that posted callbacks have run before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(manager.mediaPlayer).getState());
        assertTrue(manager.isOnlySilencePlaying);
    }
}
