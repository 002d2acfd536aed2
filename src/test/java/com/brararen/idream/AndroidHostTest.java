package com.brararen.idream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.work.impl.WorkManagerImpl;

import com.brararen.idream.service.music.MixMusicServiceManager;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.ui.slogin.activity.LoginPlayVideoActivity;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.mobleplay.player.MusicPlayerStub;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The start as a person uses it: steps on the login screens, and the main screen's music services bound by the host. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AndroidHost.Services.class, AndroidHost.Jobs.class, AndroidHost.ServiceList.class})
public class AndroidHostTest {

    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void noWorkManagerForLaterTests() {
        WorkManagerImpl.setDelegate(null); // the host's WorkManager belongs to this test's Application
    }

    @Test
    public void theExampleStepsGoThroughTheLoginAndRegisterScreensAndBack() throws Exception {
        AndroidHost host = AndroidHost.host();
        assertTrue(host.launch() instanceof LoginPlayVideoActivity);

        assertTrue(host.take(Paths.get("scripts/steps/login-register.txt")));
        assertTrue(host.screen() instanceof LoginPlayVideoActivity);
        assertEquals("nothing on the screen is named 'login_et_password'", host.step("type login_et_password x"));
        assertTrue(NetworkUtils2.isNetworkConnected(host.screen())); // the host names its network, as a phone does
    }

    @Test
    public void theMainScreenGetsTheMixerAndSongServicesRealBinders() {
        AndroidHost host = AndroidHost.host();
        host.launch();
        for (String step : new String[] {"tap login_tv_visitor", "tap color_white", "tap commit"}) {
            assertNull(host.step(step)); // the first-run theme picker shows over the main screen
            host.settle();
        }

        assertTrue(host.screen() instanceof MainActivity);
        MixMusicServiceManager mixer = SnailSleepApplication.musicPlayer;
        assertEquals(1f, mixer.getVolume(0), 0f); // answered by the mix service itself
        assertTrue(ReflectionHelpers.getField(mixer, "songService") instanceof MusicPlayerStub);
    }
}
