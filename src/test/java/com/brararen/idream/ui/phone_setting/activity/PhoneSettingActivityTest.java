/*
 * Robolectric tests for the phone settings screen. Each test builds the activity through its full
 * lifecycle, clicks one row or button, and reads the intent the shadow recorded; the row tests
 * then build the next screen from that same intent to check that it lays out. Logout is checked
 * through the LOGIN_USER preference. The last test seeds the preference and the user DAO itself
 * and opens the bind-phone screen directly.
 */
package com.brararen.idream.ui.phone_setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.ui.login.activity.LoginActivity;
import com.brararen.idream.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import skin.support.widget.SkinCompatCardView;

@RunWith(RobolectricTestRunner.class)
public class PhoneSettingActivityTest {

    @Test
    public void logOutDropsTheSessionAndOpensLogin() {
        PhoneSettingActivity activity = Robolectric.buildActivity(PhoneSettingActivity.class).setup().get();
        // The session is saved after setup, so the click is what has to clear it, not the
        // activity's start.
        PrefsUtils.saveString(activity, "LOGIN_USER", "user-7");

        activity.findViewById(R.id.login_bt_denglu).performClick();

        // Comparing against the default "none" tells a key written as empty apart from a removed
        // key: logout is expected to write an empty string.
        assertEquals("", PrefsUtils.getString(activity, "LOGIN_USER", "none"));
        // getNextStartedActivity removes and returns the pending intent; if it is null, the next
        // line throws instead of failing an assertion.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theCleanCacheRowOpensTheCleanCacheScreen() {
        PhoneSettingActivity activity = Robolectric.buildActivity(PhoneSettingActivity.class).setup().get();

        activity.findViewById(R.id.rl_clean_cache).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanCacheActivity.class.getName(), next.getComponent().getClassName());
        // The screen binds its rows and shows what each kind of recording takes.
        CleanCacheActivity clean = Robolectric.buildActivity(CleanCacheActivity.class, next).setup().get();
        // Only non-emptiness is checked, so the test holds for whatever sizes the screen works
        // out.
        assertFalse(((TextView) clean.findViewById(R.id.tv_clean_noise)).getText().toString().isEmpty());
        assertFalse(((TextView) clean.findViewById(R.id.tv_clean_music)).getText().toString().isEmpty());
    }

    @Test
    public void theBindPhoneRowOpensTheBindPhoneScreen() {
        PhoneSettingActivity activity = Robolectric.buildActivity(PhoneSettingActivity.class).setup().get();

        activity.findViewById(R.id.rl_bind_phone).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        // Building from the captured intent gives the bind screen the same extras the row sent.
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();
        // instanceof is false for a null view too, so this checks that the bound-number card
        // exists and that it has the skinnable card type.
        assertTrue(bind.findViewById(R.id.scv_binded) instanceof SkinCompatCardView);
    }

    @Test
    public void aWeChatUserWithABoundNumberCanChangeIt() {
        // The LOGIN_USER value is the same string as the inserted user's unique id, which ties the
        // preference to that DAO row.
        PrefsUtils.saveString(RuntimeEnvironment.getApplication(), "LOGIN_USER", "user-8");
        IDreamUser user = new IDreamUser();
        user.setUnique("user-8");
        user.setLoginType("WECHAT");
        user.setIsBindPhone(true);
        user.setBindPhone("13800000000");
        // Clearing the table first means this user is the only row present when the screen looks
        // one up.
        SleepDaoFactory.iDreamUserDao.deleteAll();
        SleepDaoFactory.iDreamUserDao.insert(user);

        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();

        // A WeChat login with isBindPhone true and a number set is the case where the change
        // button is expected to be visible.
        assertEquals(View.VISIBLE, bind.findViewById(R.id.btn_bind_phonenumber).getVisibility());
    }
}
