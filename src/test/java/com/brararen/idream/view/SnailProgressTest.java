/*
 * Tests SnailProgress, a view with a rate text, a caption and a snail image. setmax and
 * setprogress must read back unchanged, and the rate shows progress as a whole percent of the
 * maximum. settext sets the caption. The snail's left margin must grow with progress and fall back
 * to zero when progress drops to zero.
 */
package com.brararen.idream.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brararen.idream.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SnailProgressTest {

    @Test
    public void theRateIsTheWholePercentOfTheMaximum() {
        SnailProgress progress = new SnailProgress(RuntimeEnvironment.getApplication());
        progress.setmax(200);
        // 50 of 200 gives 50*100/200 = 25, shown as "25%".
        progress.setprogress(50);
        assertEquals(200, progress.getmax());
        assertEquals(50, progress.getprogress());
        TextView rate = (TextView) progress.findViewById(R.id.rate);
        assertEquals("25%", rate.getText().toString());

        // fractions of a percent are cut off, not rounded
        progress.setprogress(199);
        // 199 of 200 is 99.5 percent, shown as 99.
        assertEquals("99%", rate.getText().toString());
    }

    @Test
    public void theSnailGoesBackWhenTheProgressIsLowered() {
        SnailProgress progress = new SnailProgress(RuntimeEnvironment.getApplication());
        // Fixed sizes and an exact 600 by 400 layout give the track and the snail real widths, so
        // setprogress can compute a nonzero margin.
        progress.findViewById(R.id.progress_snail).setLayoutParams(new LinearLayout.LayoutParams(500, 20));
        View snail = progress.findViewById(R.id.sleepingview_loading);
        snail.setLayoutParams(new LinearLayout.LayoutParams(40, 40));
        progress.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        progress.layout(0, 0, 600, 400);

        progress.setprogress(80);
        // The margin at 80 is read before lowering, to show the snail had moved.
        int far = ((LinearLayout.LayoutParams) snail.getLayoutParams()).leftMargin;
        progress.setprogress(0);

        assertTrue(far > 0);
        assertEquals(0, ((LinearLayout.LayoutParams) snail.getLayoutParams()).leftMargin);
    }

    @Test
    public void theCaptionIsShownAsGiven() {
        SnailProgress progress = new SnailProgress(RuntimeEnvironment.getApplication());
        progress.settext("Downloading");
        assertEquals("Downloading", ((TextView) progress.findViewById(R.id.progress_text)).getText().toString());
    }
}
