/*
 * Tests PhoneBindYanZhengActivity, opened by open() with a title, a skip flag and the type MAIN.
 * In the first test, an e-mail user signs in, enters a phone number and asks for a code; the
 * request is recorded by SMSSDK and the activity starts PhoneBindYanZhengActivity2. The test then
 * fills in the code kept by LocalBackend.lastCode and a password, and waits until the local user
 * row is marked as bound and the server reports the phone. The second test checks that a
 * five-digit number starts no screen.
 */
package com.brararen.idream.ui.phone_setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.utils.PrefsUtils;

import backend.LocalBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.smssdk.SMSSDK;

@RunWith(RobolectricTestRunner.class)
public class PhoneBindYanZhengActivityTest {

    /**
     * JUnit requires a field annotated with Rule to be public.
     */
    @Rule
    public LocalBackend backend = new LocalBackend();

    private PhoneBindYanZhengActivity open(boolean skip) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneBindYanZhengActivity.class);
        intent.putExtra("TATIL", "Bind your phone");
        // IS_SKIP decides whether tv_skip shows: VISIBLE for true, GONE for false, as the two
        // tests check.
        intent.putExtra("IS_SKIP", skip);
        intent.putExtra("TYPE", "MAIN");
        return Robolectric.buildActivity(PhoneBindYanZhengActivity.class, intent).setup().get();
    }

    /** The SMS service fails here, so the server sends and checks the code; an e-mail account gets the phone and password. */
    @Test
    public void theServerCodeBindsThePhoneToTheAccount() throws Exception {
        IDreamUser user = new IDreamUser();
        user.setLoginType("EMAIL");
        // Signs in with an e-mail form body and returns the user's unique id, which is used later
        // to ask the server for the user.
        String unique = backend.signIn("loginType=EMAIL&email=owl@night.cn&password=AB", user);
        PhoneBindYanZhengActivity activity = open(true);
        assertEquals("Bind your phone", ((TextView) activity.findViewById(R.id.phone_bind_tati)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_skip).getVisibility());

        ((EditText) activity.findViewById(R.id.et_phone)).setText("13812345678");
        activity.findViewById(R.id.btn_get_yanzhengma).performClick();
        // The recorded request joins the +86 country code and the number with a space.
        assertTrue(SMSSDK.getRequests().contains("code:+86 13812345678"));
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda store the started intent, since a lambda may only
        // capture effectively final locals.
        assertTrue(LocalBackend.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(PhoneBindYanZhengActivity2.class.getName(), next[0].getComponent().getClassName());

        // The started intent itself builds the second screen, so whatever extras the first screen
        // put in it carry over.
        PhoneBindYanZhengActivity2 code = Robolectric.buildActivity(PhoneBindYanZhengActivity2.class, next[0]).setup().get();
        ((EditText) code.findViewById(R.id.et_yanzhengma)).setText(backend.lastCode("13812345678"));
        ((EditText) code.findViewById(R.id.et_setting_phone_number)).setText("secret1");
        ((EditText) code.findViewById(R.id.et_confirm_phone_number)).setText("secret1");
        code.findViewById(R.id.btn_ok).performClick();

        // unique() expects a single user row; Boolean.TRUE.equals also gives false while the flag
        // is still null.
        assertTrue(LocalBackend.await(() -> Boolean.TRUE.equals(SleepDaoFactory.iDreamUserDao.queryBuilder().unique().getIsBindPhone())));
        // Asks the server for the user by the id from sign-in and checks that the phone number is
        // stored.
        assertTrue(backend.ask("/snail/v1/user/get", unique).contains("\"phone\":\"13812345678\""));
    }

    @Test
    public void aNumberThatIsNotAPhoneNumberGoesNowhere() {
        PhoneBindYanZhengActivity activity = open(false);
        // The country code is saved after the screen is built but before the click reads it.
        PrefsUtils.saveString(activity, "COUNTRY_CODE", "86");
        assertEquals(View.GONE, activity.findViewById(R.id.tv_skip).getVisibility());

        ((EditText) activity.findViewById(R.id.et_phone)).setText("12345");
        activity.findViewById(R.id.btn_get_yanzhengma).performClick();

        // Null means no screen was started for the short number.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
