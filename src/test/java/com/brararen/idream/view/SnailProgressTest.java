package com.brararen.idream.view;

import static org.junit.Assert.assertEquals;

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
        progress.setprogress(50);
        assertEquals(200, progress.getmax());
        assertEquals(50, progress.getprogress());
        TextView rate = (TextView) progress.findViewById(R.id.rate);
        assertEquals("25%", rate.getText().toString());

        // fractions of a percent are cut off, not rounded
        progress.setprogress(199);
        assertEquals("99%", rate.getText().toString());
    }

    @Test
    public void theCaptionIsShownAsGiven() {
        SnailProgress progress = new SnailProgress(RuntimeEnvironment.getApplication());
        progress.settext("Downloading");
        assertEquals("Downloading", ((TextView) progress.findViewById(R.id.progress_text)).getText().toString());
    }
}
