/*
 * Walks the e-mail registration, login and password-reset screens under Robolectric against the
 * LocalBackend rule. Each test types into fields, clicks buttons and polls with LocalBackend.await
 * for the expected next screen, message or backend state. Accounts are seeded with register and
 * reset codes are read back with lastCode, so each test starts from a known backend state.
 */
package com.brararen.idream.ui.login.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.brararen.idream.R;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.utils.PasswordEncoder;

import backend.LocalBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Register, log in and reset the password by e-mail on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EmailAccountScreensTest {

    @Rule
    public LocalBackend backend = new LocalBackend();

    /**
     * Each input is a compound view: the outer id picks the field, and the inner id picks the
     * EditText inside it.
     */
    private static void type(Activity activity, int field, int inner, String text) {
        ((EditText) activity.findViewById(field).findViewById(inner)).setText(text);
    }

    private static boolean opened(Activity activity, Class<?> screen) {
        // Robolectric hands back the next recorded start intent and removes it from its queue;
        // while nothing has started, the result is null and the check returns false, so it can be
        // polled again.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null && screen.getName().equals(next.getComponent().getClassName());
    }

    private static LoginByEmailActivity logIn(String email, String password) {
        // The login screen nests its EditTexts under et_phone, while the registration screen uses
        // et_data.
        LoginByEmailActivity activity = Robolectric.buildActivity(LoginByEmailActivity.class).setup().get();
        type(activity, R.id.login_email_et_phonenumber, R.id.et_phone, email);
        type(activity, R.id.login_email_et_password, R.id.et_phone, password);
        activity.findViewById(R.id.login_email_bt_denglu).performClick();
        return activity;
    }

    @Test
    public void aNewAddressRegistersAndOpensTheMainScreen() throws Exception {
        RegisterByEmailActivity activity = Robolectric.buildActivity(RegisterByEmailActivity.class).setup().get();
        type(activity, R.id.login_email_et_phonenumber, R.id.et_data, "sleeper@example.org");
        type(activity, R.id.login_email_et_password, R.id.et_data, "goodnight1");
        type(activity, R.id.loginName, R.id.et_data, "Sleeper");
        activity.findViewById(R.id.login_email_bt_denglu).performClick();

        assertTrue(LocalBackend.await(() -> opened(activity, MainActivity.class)));
    }

    @Test
    public void theRegisteredPasswordLogsIn() throws Exception {
        // The account is seeded with the encoded, upper-cased form of the password, so the plain
        // password typed below has to map to that stored form for the main screen to open.
        backend.register("loginType=EMAIL&email=dreamer@example.org&password=" + PasswordEncoder.encode("goodnight1").toUpperCase());

        LoginByEmailActivity activity = logIn("dreamer@example.org", "goodnight1");

        assertTrue(LocalBackend.await(() -> opened(activity, MainActivity.class)));
    }

    @Test
    public void theCodeFromTheServerResetsThePassword() throws Exception {
        backend.register("loginType=EMAIL&email=forgot@example.org&password=" + PasswordEncoder.encode("goodnight1").toUpperCase());
        FindPassWordByEmailActivity activity = Robolectric.buildActivity(FindPassWordByEmailActivity.class).setup().get();
        type(activity, R.id.findpw_et_email, R.id.et_phone, "forgot@example.org");
        activity.findViewById(R.id.findpw_email_bt_getcode).performClick();
        // The code is generated by the backend rather than taken from a constant, so the test
        // waits until one is recorded for the address.
        assertTrue(LocalBackend.await(() -> backend.lastCode("forgot@example.org") != null));

        type(activity, R.id.findpw_et_code, R.id.et_phone, backend.lastCode("forgot@example.org"));
        ((EditText) activity.findViewById(R.id.findpw_email_et_password)).setText("newnight2");
        ((EditText) activity.findViewById(R.id.findpw_email_et_password_agin)).setText("newnight2");
        shadowOf(Looper.getMainLooper()).idle(); // the screen takes one tap per turn of the looper
        activity.findViewById(R.id.findpw_email_bt_true).performClick();
        // The reset screen finishing is taken as the sign that the new password was accepted.
        assertTrue(LocalBackend.await(activity::isFinishing));

        // Logging in with the new password shows that the reset reached the backend.
        LoginByEmailActivity login = logIn("forgot@example.org", "newnight2");
        assertTrue(LocalBackend.await(() -> opened(login, MainActivity.class)));
    }

    @Test
    public void aFailedCodeRequestFreesTheGetCodeButton() throws Exception {
        FindPassWordByEmailActivity activity = Robolectric.buildActivity(FindPassWordByEmailActivity.class).setup().get();
        // No account exists for this address, so the code request is expected to fail with the
        // no-user message.
        type(activity, R.id.findpw_et_email, R.id.et_phone, "nobody@example.org");
        activity.findViewById(R.id.findpw_email_bt_getcode).performClick();
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(activity, activity.getString(R.string.login_no_user))));

        // After that failure the get-code button must be clickable again, so the request can be
        // retried.
        assertTrue(activity.findViewById(R.id.findpw_email_bt_getcode).isClickable());
    }
}
