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

import com.brararen.idream.R;
import com.brararen.idream.ui.login.activity.LoginActivity;
import com.brararen.idream.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import me.yokeyword.indexablerv.IndexableLayout;

@RunWith(RobolectricTestRunner.class)
public class CountryCodeActivityTest {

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
