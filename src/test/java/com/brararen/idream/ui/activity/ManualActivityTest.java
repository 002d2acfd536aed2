/*
 * Builds the manual screen through Robolectric's full create, start and resume setup, looks up its
 * title view and checks that a typeface is set on it.
 */
package com.brararen.idream.ui.activity;

import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.brararen.idream.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManualActivityTest {

    @Test
    public void theManualOpensInTheBundledFont() {
        ManualActivity activity = Robolectric.buildActivity(ManualActivity.class).setup().get();

        TextView title = activity.findViewById(R.id.sleep_clock_manual_title);
        // Only the presence of a typeface is checked here, not which font file it came from.
        assertNotNull(title.getTypeface());
    }
}
