/*
 * Checks ResetPasswordActivity's live password rule, with the screen opened through a phone extra
 * and text typed into both password boxes. A password without an upper-case letter should turn the
 * hint red and keep confirm disabled. A matching password that has one should enable confirm. The
 * analytics agent's resume and pause calls are replaced by empty shadows.
 */
package com.brararen.idream.ui.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.brararen.idream.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Listing the package under instrumentedPackages makes Robolectric load it through its
 * instrumenting class loader, which is what lets the shadow replace MobclickAgent's methods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ResetPasswordActivityTest.ShadowMobclickAgent.class, instrumentedPackages = "com.umeng.analytics")
public class ResetPasswordActivityTest {

    /** Umeng's jar carries pre-Java-7 bytecode the test JVM will not verify; the screens' page counts go nowhere here. */
    @Implements(com.umeng.analytics.MobclickAgent.class)
    public static class ShadowMobclickAgent {
        /**
         * These bodies are empty, so the activity's resume and pause calls reach them and return
         * at once.
         */
        @Implementation
        protected static void onResume(android.content.Context context) {
        }

        @Implementation
        protected static void onPause(android.content.Context context) {
        }
    }

    private ResetPasswordActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class);
        intent.putExtra("phone", "13800000000");
        return Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
    }

    private static void type(ResetPasswordActivity activity, int boxId, String text) {
        // The password boxes wrap their EditText under et_data.
        EditText input = activity.findViewById(boxId).findViewById(R.id.et_data);
        input.setText(text);
    }

    @Test
    public void aLongPasswordWithoutUpperCaseIsFlaggedAndCannotBeConfirmed() {
        ResetPasswordActivity activity = open();

        // Nine characters with a digit but no upper-case letter: long enough, yet expected to fail
        // the rule.
        type(activity, R.id.findpw_et_password, "abcdefgh1");
        type(activity, R.id.findpw_et_password_agin, "abcdefgh1");

        TextView hint = activity.findViewById(R.id.tvDigits);
        // The hint's colour is the only visible sign here that the rule failed.
        assertEquals(Color.RED, hint.getCurrentTextColor());
        assertFalse(activity.findViewById(R.id.bt_confirm).isEnabled());
    }

    @Test
    public void aValidPasswordWithAConfirmationEnablesConfirm() {
        ResetPasswordActivity activity = open();

        // The same string with its first letter upper-cased is expected to pass.
        type(activity, R.id.findpw_et_password, "Abcdefgh1");
        type(activity, R.id.findpw_et_password_agin, "Abcdefgh1");

        assertTrue(activity.findViewById(R.id.bt_confirm).isEnabled());
    }
}
