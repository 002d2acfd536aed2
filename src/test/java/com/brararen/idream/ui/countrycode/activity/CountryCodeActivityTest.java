package com.brararen.idream.ui.countrycode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import backend.LocalBackend;

import com.brararen.idream.R;
import com.brararen.idream.ui.challenge.wallet.WithDrawBindActivity;
import com.brararen.idream.ui.login.activity.LoginActivity;
import com.brararen.idream.utils.PrefsUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import butterknife.internal.DebouncingOnClickListener;

import cn.smssdk.SMSSDK;

import me.yokeyword.indexablerv.IndexableLayout;

@RunWith(RobolectricTestRunner.class)
public class CountryCodeActivityTest {

    @Rule
    public LocalBackend backend = new LocalBackend();

    @Test
    public void aCodeChosenInThePickerFillsTheLoginsPhoneField() throws Exception {
        // A theme was chosen before, so the login screen stays in front.
        PrefsUtils.saveInt(RuntimeEnvironment.getApplication(), "SKIN_TYPE", 1);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        TextView code = login.get().findViewById(R.id.tv_country_code);
        assertTrue(code.isShown());
        assertEquals("+86", code.getText().toString());

        code.performClick();
        Intent next = shadowOf(login.get()).getNextStartedActivity();
        assertEquals(CountryCodeActivity.class.getName(), next.getComponent().getClassName());
        CountryCodeActivity picker = Robolectric.buildActivity(CountryCodeActivity.class, next).setup().get();
        RecyclerView list = ((IndexableLayout) picker.findViewById(R.id.country_indexListView)).getRecyclerView();
        // The country list is read from the assets off the main thread; the screen lays out its rows.
        View row = null;
        for (int i = 0; i < 250 && (row = rowShowing(list, "+852")) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(list.getAdapter().getItemCount() > 100);
        assertNotNull(row);

        row.performClick();
        assertTrue(picker.isFinishing());

        login.pause().resume();
        assertEquals("+852", code.getText().toString());
    }

    /** The withdrawal's bind screen shows the chosen code, checks the number by it and asks a code under it. */
    @Test
    public void theWithdrawalsPhoneFieldShowsAndUsesTheChosenCode() throws Exception {
        PrefsUtils.saveString(RuntimeEnvironment.getApplication(), "COUNTRY_CODE", "852");
        WithDrawBindActivity bind = Robolectric.buildActivity(WithDrawBindActivity.class).setup().get();
        TextView code = bind.findViewById(R.id.tv_country_code);
        assertTrue(code.isShown());
        assertEquals("+852", code.getText().toString());

        ((TextView) bind.findViewById(R.id.withdraw_bind_phonenumber).findViewById(R.id.et_phone)).setText("61234567");
        // ButterKnife takes one click per frame; a click of an earlier test may have left it waiting
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        bind.findViewById(R.id.with_draw_getcode).performClick();
        assertTrue(SMSSDK.getRequests().contains("code:+852 61234567"));
        assertTrue(LocalBackend.await(() -> backend.lastCode("61234567") != null));
    }

    /** The row among those the screen shows whose code reads code, or null. */
    private static View rowShowing(RecyclerView list, String code) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.cb_adapter_countrycode);
            if (shown != null && code.contentEquals(shown.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
