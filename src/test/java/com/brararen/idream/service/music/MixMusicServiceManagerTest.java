/*
 * Binds the app's MixMusicServiceManager to a MixMusicPlayService built by Robolectric and checks
 * the state it reads through the binder before anything plays. The shadow application maps the
 * bind-action intent to the service's own binder, and that mapping lets bindService connect.
 */
package com.brararen.idream.service.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.brararen.idream.SnailSleepApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's natural-sound mixer reaches the mix service through its binder once bound. */
@RunWith(RobolectricTestRunner.class)
public class MixMusicServiceManagerTest {

    @Test
    public void boundMixerReportsTheServiceChannels() {
        Application app = RuntimeEnvironment.getApplication();
        MixMusicPlayService service = Robolectric.setupService(MixMusicPlayService.class);
        // The mapping only applies to an intent equal to the one the manager binds with, so action
        // and package must match it.
        Intent bind = new Intent("com.brararen.mixmusicplayer.action.BIND_SERVICE").setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, MixMusicPlayService.class), service.onBind(bind));

        MixMusicServiceManager mixer = SnailSleepApplication.musicPlayer;
        mixer.bindService();
        // The service connection is delivered on the main looper, so idling connects the mixer
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(mixer.isAnyPlaying());
        assertFalse(mixer.isActive(1));
        // In a fresh service, channel 0 starts at full volume and channel 3 at zero.
        assertEquals(1f, mixer.getVolume(0), 0f);
        assertEquals(0f, mixer.getVolume(3), 0f);
    }
}
