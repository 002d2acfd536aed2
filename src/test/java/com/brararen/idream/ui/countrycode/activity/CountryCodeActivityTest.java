package com.brararen.idream.ui.countrycode.activity;

import static org.junit.Assert.assertEquals;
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

import me.yokeyword.indexablerv.IndexableLayout;

@RunWith(RobolectricTestRunner.class)
public class CountryCodeActivityTest {

    @Test
    public void aCodeChosenInThePickerFillsTheLoginsPhoneField() throws Exception {
        // A theme was chosen before, so the login screen stays in front.
        PrefsUtils.saveInt(RuntimeEnvironment.getApplication(), "SKIN_TYPE", 1);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        TextView code = login.get().findViewById(R.id.tv_country_code);
        assertEquals("+86", code.getText().toString());

        code.performClick();
        Intent next = shadowOf(login.get()).getNextStartedActivity();
        assertEquals(CountryCodeActivity.class.getName(), next.getComponent().getClassName());
        CountryCodeActivity picker = Robolectric.buildActivity(CountryCodeActivity.class, next).setup().get();
        RecyclerView list = ((IndexableLayout) picker.findViewById(R.id.country_indexListView)).getRecyclerView();
        // The country list is read from the assets off the main thread.
        for (int i = 0; i < 250 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(list.getAdapter().getItemCount() > 100);

        TextView chosen = firstCodeOtherThan(list, "+86");
        ((View) chosen.getParent()).performClick();
        assertTrue(picker.isFinishing());

        login.pause().resume();
        assertEquals(chosen.getText().toString(), code.getText().toString());
    }

    /** The code shown by the first row of the list whose code is not the given one. */
    private static TextView firstCodeOtherThan(RecyclerView list, String code) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            TextView shown = holder == null ? null : holder.itemView.findViewById(R.id.cb_adapter_countrycode);
            if (shown != null && !code.contentEquals(shown.getText())) {
                return shown;
            }
        }
        throw new AssertionError("no row shows another code");
    }
}
