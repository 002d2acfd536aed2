/*
 * Checks the weekly-report help screen under Robolectric: its title and body text come from the
 * string resources, and clicking the back icon makes the activity finish.
 */
package com.brararen.idream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.brararen.idream.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutWeekReportActivityTest {

    @Test
    public void explainsTheWeeklyReportAndTheBackIconClosesIt() {
        AboutWeekReportActivity activity = Robolectric.buildActivity(AboutWeekReportActivity.class).setup().get();

        assertEquals(activity.getString(R.string.about_week_report_title),
                ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(activity.getString(R.string.about_week_report_content),
                ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());

        // performClick calls the listener on this thread, so isFinishing() can be asserted on the
        // next line without idling the looper.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
