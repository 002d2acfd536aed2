/*
 * Registers a phone number through RegisterActivity against a LocalBackend rule, using the
 * verification code the backend recorded. Each test types a number, asks for a code and waits
 * until backend.lastCode has one for that number. It then types the code and a password and
 * submits. The first test checks that UserInfoActivity is started and that LOGIN_USER is saved.
 * The second sets COUNTRY_CODE to 852 first and checks that the backend's user record carries that
 * country code.
 */
package com.brararen.idream.ui.register.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brararen.idream.R;
import com.brararen.idream.ui.userinfo.activity.UserInfoActivity;
import com.brararen.idream.utils.PrefsUtils;

import backend.LocalBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Register by phone on the backend stand-in, with the code from its log. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * JUnit makes a new backend for each test, so codes and users from one test never reach the
     * other.
     */
    @Rule
    public LocalBackend backend = new LocalBackend();

    /**
     * Each form row holds an EditText with the id et_phone, so the row id passed as field picks
     * which input gets the text.
     */
    static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field).findViewById(R.id.et_phone)).setText(text);
    }

    @Test
    public void theCodeFromTheServerRegistersThePhoneAndOpensTheProfile() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.register_et_phonenumber, "13800001111");
        activity.findViewById(R.id.register_bt_getcode).performClick();
        // await polls until the backend has logged a code for this number; if it never does, the
        // false result fails the test.
        assertTrue(LocalBackend.await(() -> backend.lastCode("13800001111") != null));

        type(activity, R.id.register_et_code, backend.lastCode("13800001111"));
        type(activity, R.id.register_et_password, "secret1");
        activity.findViewById(R.id.login_bt_register).performClick();
        assertTrue(LocalBackend.await(() -> {
            // getNextStartedActivity removes each intent it returns, so an intent for another
            // activity seen during a poll is dropped.
            Intent next = shadowOf(activity).getNextStartedActivity();
            return next != null && UserInfoActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        assertFalse(PrefsUtils.getString(activity, "LOGIN_USER", "").isEmpty());
    }

    /** A number of the code chosen in the picker (+852, 8 digits) is checked and registered under that code. */
    @Test
    public void aNumberOfTheChosenCountryCodeRegistersUnderIt() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The country code is written into prefs after the screen is built and before the code
        // request.
        PrefsUtils.saveString(activity, "COUNTRY_CODE", "852");
        type(activity, R.id.register_et_phonenumber, "61234567");
        activity.findViewById(R.id.register_bt_getcode).performClick();
        assertTrue(LocalBackend.await(() -> backend.lastCode("61234567") != null));

        type(activity, R.id.register_et_code, backend.lastCode("61234567"));
        type(activity, R.id.register_et_password, "secret1");
        activity.findViewById(R.id.login_bt_register).performClick();
        assertTrue(LocalBackend.await(() -> !PrefsUtils.getString(activity, "LOGIN_USER", "").isEmpty()));
        // The backend user record is fetched with the saved login id and must contain countryCode
        // 852.
        assertTrue(backend.ask("/snail/v1/user/get", PrefsUtils.getString(activity, "LOGIN_USER", "")).contains("\"countryCode\":\"852\""));
    }
}
