/*
 * Tests BraraRenTimePicker's two-wheel time entry. settime parses an hour:minute string onto the
 * hour and minute NumberPickers, and getTime reads the wheels back. After a wheel is scrolled,
 * both parts come back as two digits, and each wheel wraps past its top value to 0. A new picker
 * is built before each test.
 */
package com.brararen.idream.ui.widget.brararenTimePicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;

import com.brararen.idream.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BraraRenTimePickerTest {

    private BraraRenTimePicker picker;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null attribute set: the picker has to inflate its wheels without any layout
        // attributes.
        picker = new BraraRenTimePicker(activity, null);
    }

    @Test
    public void settimeMovesBothWheelsAndGetTimeReadsThemBack() {
        picker.settime("7:05");
        NumberPicker hour = picker.findViewById(R.id.hourpicker);
        NumberPicker minute = picker.findViewById(R.id.minutpicker);
        assertEquals(7, hour.getValue());
        assertEquals(5, minute.getValue());
        // Straight after settime, getTime returns the string as it was passed, with the hour not
        // padded.
        assertEquals("7:05", picker.getTime());
    }

    @Test
    public void turningAWheelWritesTwoDigitsToTheTimeShown() {
        picker.settime("23:59");
        NumberPicker hour = picker.findViewById(R.id.hourpicker);
        NumberPicker minute = picker.findViewById(R.id.minutpicker);
        // Past 23 the hour wheel comes round to 0, past 59 the minutes to 0.
        hour.scrollBy(1);
        // The minute wheel wraps from 59 to 0 as well, and the hour has already moved to 0, so the
        // time reads 00:00.
        minute.scrollBy(1);
        assertEquals("00:00", picker.getTime());
        // Two steps back from 0 wrap to 58, while the hour stays at 00.
        minute.scrollBy(-2);
        assertEquals("00:58", picker.getTime());
    }

    @Test
    public void aTimeWithoutAColonIsRefused() {
        // The expected exception shows that, with no colon separating hour and minutes, the parsed
        // parts are indexed past their end.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> picker.settime("0730"));
    }
}
