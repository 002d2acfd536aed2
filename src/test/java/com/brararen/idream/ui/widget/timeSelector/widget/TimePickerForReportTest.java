/*
 * Checks TimePickerForReport, an hour wheel and a minute wheel read back as {hour, minute}.
 * setTime clamps values to the wheels' range, while scrolling a wheel wraps around it. Each
 * listener hears only its own wheel.
 */
package com.brararen.idream.ui.widget.timeSelector.widget;

import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.brararenTimePicker.ClockNumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimePickerForReportTest {

    private TimePickerForReport picker;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        picker = new TimePickerForReport(activity, null);
    }

    @Test
    public void setTimeIsReadBackAsHourAndMinute() {
        picker.setTime(7, 30);
        assertArrayEquals(new int[]{7, 30}, picker.getTime());
    }

    @Test
    public void valuesOutsideTheDayAreKeptOnTheWheels() {
        picker.setTime(25, 70);
        // 25 and 70 are past the maxima of 23 and 59, so each is held at its maximum.
        assertArrayEquals(new int[]{23, 59}, picker.getTime());
        picker.setTime(-1, -5);
        // Negative values are held at the minimum, 0.
        assertArrayEquals(new int[]{0, 0}, picker.getTime());
    }

    @Test
    public void theListenersHearTheWheelsTheUserTurns() {
        List<String> heard = new ArrayList<>();
        picker.setValueListeners(
                (p, oldVal, newVal) -> heard.add("hour " + oldVal + "->" + newVal),
                (p, oldVal, newVal) -> heard.add("minute " + oldVal + "->" + newVal));
        picker.setTime(22, 0);
        ClockNumberPicker hour = picker.findViewById(R.id.hour);
        ClockNumberPicker minute = picker.findViewById(R.id.minute);
        // Three steps from 22 wrap past 23 to 0 and stop at 1.
        hour.scrollBy(3);
        // One step back from 0 wraps to 59.
        minute.scrollBy(-1);
        assertArrayEquals(new int[]{1, 59}, picker.getTime());
        // Each scroll is heard once, from its start value to its final one. The setTime call above
        // added no entry.
        assertArrayEquals(new String[]{"hour 22->1", "minute 0->59"}, heard.toArray(new String[0]));
    }
}
