/*
 * Builds CountTextView from an attribute set made in code, with a duration of 1000 and an optional
 * format. Each test then sets an end time relative to the current clock and reads the text shown
 * at once. The format decides which fields appear, and a missing format falls back to the full
 * one.
 */
package com.brararen.idream.ui.widget.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;

import com.brararen.idream.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountTextViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private CountTextView inflate(String format) {
        // Attribute values are given as strings, as they would be written in layout XML.
        Robolectric.AttributeSetBuilder builder = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.countTextView_duration, "1000");
        if (format != null) {
            builder.addAttribute(R.attr.countTextView_format, format);
        }
        AttributeSet attrs = builder.build();
        return new CountTextView(activity, attrs);
    }

    @Test
    public void showsTheTimeLeftInItsFormatAttribute() {
        CountTextView view = inflate("ddD hh:mm");
        // One day, one hour, one minute and 1.5 s ahead: the seconds are not shown.
        view.setShoutDownTime(System.currentTimeMillis() + 90061500L);
        // 90061500 ms is 86400000 for the day, 3600000 for the hour, 60000 for the minute and 1500
        // left over. That gives 1D 01:01, with hours and minutes padded to two digits.
        assertEquals("1D 01:01", view.getText().toString());
        assertEquals(1000, view.getDuration());
        // Stops the countdown so it does not keep running after the test.
        view.cancelTimer();
    }

    @Test
    public void fallsBackToTheFullFormatWhenNoneIsGiven() {
        CountTextView view = inflate(null);
        assertEquals("ddD hh:mm:ss:ms", view.getFormat());
    }

    @Test
    public void anEndTimeInThePastShowsZerosAndTellsTheListenerAtOnce() {
        CountTextView view = inflate("hh:mm:ss");
        final boolean[] finished = {false};
        view.setShoutDownListener(() -> finished[0] = true);
        // Five seconds in the past: the time left is shown as zero, and the listener has already
        // been called when setShoutDownTime returns.
        view.setShoutDownTime(System.currentTimeMillis() - 5000);
        assertEquals("00:00:00", view.getText().toString());
        assertTrue(finished[0]);
    }
}
