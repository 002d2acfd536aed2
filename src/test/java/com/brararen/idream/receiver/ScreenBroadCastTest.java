package com.brararen.idream.receiver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.brararen.idream.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * During a night the screen's going on and off reaches the sleepstatus library (ScreenBroadCast,
 * registered in the manifest); the library keeps the periods of phone use, which nothing reads back.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenBroadCastTest {

    @Test
    public void theScreenGoingOnAndOffDuringANightReachesTheLibrary() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceUtils.putInt("sleepState", 1);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
