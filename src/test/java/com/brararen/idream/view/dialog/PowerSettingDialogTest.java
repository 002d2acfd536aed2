/*
 * Robolectric tests of the power-setting dialog: setUp shows it over a live activity, and each
 * test clicks one button through the view holder. Each then checks that the dialog closed and what
 * was stored or handed to FeedbackAPI. The customer-service button sends as UserID the stored
 * LOGIN_USER if there is one, else DEFAULT_LOGIN_USER, else the word default.
 */
package com.brararen.idream.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.brararen.idream.Myutils.CacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PowerSettingDialogTest {

    private Activity activity;
    private PowerSettingDialog dialog;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the dialog has a window
        // to show in.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new PowerSettingDialog(activity);
        dialog.show();
    }

    @Test
    public void laterClosesTheDialogAndStopsItComingBack() {
        // Stored as true first, and read back below with true as the default, so a false result
        // can only come from the button's own write.
        CacheUtils.putBoolean(activity, "SHOW_POWERSETTING_DIALOG", true);
        assertTrue(dialog.isShowing());
        dialog.viewHolder.btResolveLater.performClick();
        assertFalse(dialog.isShowing());
        assertFalse(CacheUtils.getBoolean(activity, "SHOW_POWERSETTING_DIALOG", true));
    }

    @Test
    public void feedbackIsSentWithTheLoggedInUser() throws Exception {
        CacheUtils.putString(activity, "LOGIN_USER", "u-42");
        dialog.viewHolder.llGotoCustomerService.performClick();
        assertEquals("u-42", FeedbackAPI.getAppExtInfo().getString("UserID"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutALoginTheDefaultUserIsSent() throws Exception {
        CacheUtils.putString(activity, "DEFAULT_LOGIN_USER", "guest-7");
        dialog.viewHolder.llGotoCustomerService.performClick();
        assertEquals("guest-7", FeedbackAPI.getAppExtInfo().getString("UserID"));
    }

    @Test
    public void withNoUserAtAllTheWordDefaultIsSent() throws Exception {
        // No user key is stored in this test, so the fallback word is what goes out.
        dialog.viewHolder.llGotoCustomerService.performClick();
        assertEquals("default", FeedbackAPI.getAppExtInfo().getString("UserID"));
    }
}
