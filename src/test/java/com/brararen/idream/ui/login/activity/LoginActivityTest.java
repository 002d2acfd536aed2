/*
 * Exercises the phone login screen and the phone password-reset screen under Robolectric against
 * LocalBackend. The tests cover password login, login with a code read from the backend, wrong and
 * unknown credentials, third-party sign-in buttons that fail, and the partner login page. Each
 * test seeds accounts with register and drives fields and buttons directly, or in one test through
 * AndroidHost steps. It then polls with LocalBackend.await for the next screen or message.
 */
package com.brararen.idream.ui.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.brararen.idream.AndroidHost;
import com.brararen.idream.AppLauncher;
import com.brararen.idream.R;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.ui.webview.WebViewActivityForYoule;
import com.brararen.idream.utils.PasswordEncoder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import backend.LocalBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Log in by phone on the backend stand-in: with the password, with a code from its log, and the mistakes it answers. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public LocalBackend backend = new LocalBackend();

    /**
     * Every phone-login field wraps its EditText under the same inner id, et_phone.
     */
    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field).findViewById(R.id.et_phone)).setText(text);
    }

    private static boolean opened(Activity activity, Class<?> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null && screen.getName().equals(next.getComponent().getClassName());
    }

    /**
     * Builds a fresh, fully set-up LoginActivity on each call, so each attempt has its own screen
     * and its own queue of started intents.
     */
    private LoginActivity logIn(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.login_et_phonenumber, phone);
        type(activity, R.id.login_et_password, password);
        activity.findViewById(R.id.login_bt_denglu).performClick();
        return activity;
    }

    /** The main screen it opens logs in to the chat as the server's user. */
    @Test
    public void theRegisteredPasswordOpensTheMainScreen() throws Exception {
        // register returns the account's unique id, which is later compared with the chat sender.
        String unique = backend.register("loginType=PHONE&phone=13800002222&password=" + PasswordEncoder.encode("secret1").toUpperCase());

        LoginActivity activity = logIn("13800002222", "secret1");

        assertTrue(LocalBackend.await(() -> opened(activity, MainActivity.class)));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Logging the chat client out first makes isLoggedInBefore reflect a login made by the
        // main screen built below, not an earlier state.
        EMClient.getInstance().logout(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(LocalBackend.await(() -> EMClient.getInstance().isLoggedInBefore()));
        // A message created now carries the logged-in chat user as its sender, and that must equal
        // the unique id the backend returned.
        assertEquals(unique, EMMessage.createTxtSendMessage("hi", "user-2").getFrom());
        // Taking the main screen through pause, stop and destroy keeps it from outliving the test.
        main.pause().stop().destroy();
    }

    @Test
    public void aWrongPasswordAndAnUnknownPhoneAreShown() throws Exception {
        backend.register("loginType=PHONE&phone=13800005555&password=" + PasswordEncoder.encode("secret1").toUpperCase());

        // The right phone with a wrong password must show the wrong-password text; the
        // unregistered phone below must show the no-user text instead.
        LoginActivity wrong = logIn("13800005555", "secret2");
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(wrong, wrong.getString(R.string.login_error_password))));
        LoginActivity unknown = logIn("13800003333", "secret1");
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(unknown, unknown.getString(R.string.login_no_user))));
    }

    /** No platform's app is on the phone: ShareSDK answers the sign-in with its error, and "Logging in" gives way to the failure. */
    @Test
    public void aThirdPartySignInEndsInTheFailureMessage() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Clicking the weixin button starts the third-party sign-in whose failure message is
        // awaited.
        activity.findViewById(R.id.weixin).performClick();

        assertTrue(LocalBackend.await(() -> LocalBackend.shows(activity, activity.getString(R.string.login_fail))));
    }

    /** Tapped as a finger taps them (a button without a picture had no place): QQ fails as WeChat does, the partner's opens its login page. */
    @Test
    @Config(qualifiers = AppLauncher.PHONE) // the page whole on the start's phone
    public void theQqAndPartnerButtonsAreTapped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost host = AndroidHost.host();
        app.startActivity(new Intent(app, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // settle follows each start and each step, so the screen has caught up before the next
        // step.
        host.settle();
        for (String step : new String[] {"tap color_white", "tap commit", "tap qq"}) { // the first-run theme picker over it first
            // A non-null result from step fails the test, with the step text as the assertion
            // message, so the failure names its step.
            assertNull(step, host.step(step));
            host.settle();
        }
        // This is the login screen reached after the theme picker, kept so a later check can
        // confirm that back returns to this same instance.
        Activity login = host.screen();
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(login, login.getString(R.string.login_fail))));

        assertNull(host.step("wait 1s")); // the failure message covers the screen for a second
        assertNull(host.step("tap youle"));
        host.settle();
        // The youle button is expected to open WebViewActivityForYoule on top of the login screen.
        assertTrue(host.screen() instanceof WebViewActivityForYoule);
        assertNull(host.step("back"));
        host.settle();
        // Back must close only the partner page and return to the very same login activity, not a
        // new one.
        assertSame(login, host.screen());
        // Finishing and settling leaves no screen from this test open in the host.
        login.finish();
        host.settle();
    }

    @Test
    public void aCodeForANewPhoneLogsInAndAsksForAPassword() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches the screen to code login before the phone number is typed.
        activity.findViewById(R.id.login_tv_identify_login).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the screen takes one tap per turn of the looper
        type(activity, R.id.login_et_phonenumber, "13800004444");
        activity.findViewById(R.id.login_bt_getcode).performClick();
        // Waits for the backend to record a code for this unregistered phone.
        assertTrue(LocalBackend.await(() -> backend.lastCode("13800004444") != null));

        type(activity, R.id.login_et_code, backend.lastCode("13800004444"));
        activity.findViewById(R.id.login_bt_denglu).performClick();

        // A code login for a phone with no account is expected to open SetPassWordActivity rather
        // than the main screen.
        assertTrue(LocalBackend.await(() -> opened(activity, SetPassWordActivity.class)));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheServerCode() throws Exception {
        backend.register("loginType=PHONE&phone=13800008888&password=" + PasswordEncoder.encode("secret1").toUpperCase());
        FindPassWordByPhoneActivity reset = Robolectric.buildActivity(FindPassWordByPhoneActivity.class).setup().get();
        type(reset, R.id.findpw_et_phonenumber, "13800008888");
        reset.findViewById(R.id.findpw_bt_getcode).performClick();
        assertTrue(LocalBackend.await(() -> backend.lastCode("13800008888") != null));

        type(reset, R.id.findpw_et_code, backend.lastCode("13800008888"));
        ((EditText) reset.findViewById(R.id.findpw_et_password)).setText("secret9");
        ((EditText) reset.findViewById(R.id.findpw_et_password_agin)).setText("secret9");
        shadowOf(Looper.getMainLooper()).idle();
        reset.findViewById(R.id.findpw_bt_true).performClick();
        // A successful reset is expected to start LoginActivity.
        assertTrue(LocalBackend.await(() -> opened(reset, LoginActivity.class)));

        // Now the new password, not the old one, must open the main screen.
        LoginActivity activity = logIn("13800008888", "secret9");
        assertTrue(LocalBackend.await(() -> opened(activity, MainActivity.class)));
    }
}
