package com.brararen.idream.service;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.brararen.idream.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The community switch service, started through its intent: with nobody logged in no request can
 * be made, so the stored switch (already turned by the user) is turned back.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityNoticeSwitchIntentServiceTest {

    /** IntentService works on its own thread; waits for the stored value to change. */
    private static boolean waitFor(boolean expected) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (PrefsUtils.getBoolean("IS_COMMUNITY", true) == expected) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    private static void start(Context context) {
        Intent intent = new Intent(context, CommunityNoticeSwitchIntentService.class);
        ServiceController<CommunityNoticeSwitchIntentService> controller =
                Robolectric.buildService(CommunityNoticeSwitchIntentService.class, intent);
        controller.create().startCommand(0, 1);
    }

    @Test
    public void withoutALoggedInUserTheSwitchIsTurnedBack() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        PrefsUtils.saveString(context, "LOGIN_USER", "default");
        PrefsUtils.saveBoolean(context, "IS_COMMUNITY", true);
        start(context);
        assertTrue(waitFor(false));

        PrefsUtils.saveString(context, "LOGIN_USER", "");
        start(context);
        assertTrue(waitFor(true));
    }
}
