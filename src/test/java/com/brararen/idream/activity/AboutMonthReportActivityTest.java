/*
 * Checks the monthly-report help screen under Robolectric. Once it is built, it shows the title
 * and content strings from the app resources, and a click on the back icon finishes it.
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
public class AboutMonthReportActivityTest {

    @Test
    public void explainsTheMonthlyReportAndTheBackIconClosesIt() {
        // setup() runs create, start and resume, so the layout is inflated before its text views
        // are read.
        AboutMonthReportActivity activity = Robolectric.buildActivity(AboutMonthReportActivity.class).setup().get();

        assertEquals(activity.getString(R.string.about_month_report_title),
                ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(activity.getString(R.string.about_month_report_content),
                ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
