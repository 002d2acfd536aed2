package com.brararen.idream.ui.phone_setting.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brararen.idream.R;
import com.brararen.idream.ui.login.activity.LoginActivity;
import com.brararen.idream.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneSettingActivityTest {

    @Test
    public void logOutDropsTheSessionAndOpensLogin() {
        PhoneSettingActivity activity = Robolectric.buildActivity(PhoneSettingActivity.class).setup().get();
        PrefsUtils.saveString(activity, "LOGIN_USER", "user-7");

        activity.findViewById(R.id.login_bt_denglu).performClick();

        assertEquals("", PrefsUtils.getString(activity, "LOGIN_USER", "none"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theCleanCacheRowOpensTheCleanCacheScreen() {
        PhoneSettingActivity activity = Robolectric.buildActivity(PhoneSettingActivity.class).setup().get();

        activity.findViewById(R.id.rl_clean_cache).performClick();

        assertEquals(CleanCacheActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
