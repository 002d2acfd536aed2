/*
 * Clears the reminder table, sets the two time wheels and two day boxes on TimeChoiceActivity, and
 * taps the done view. It then reads the single stored row back from the DAO and checks that the
 * activity returns RESULT_OK and finishes.
 */
package com.brararen.idream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.RemindTime;
import com.brararen.idream.ui.widget.brararenTimePicker.NumberPicker;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A new bedtime reminder: the wheels set its time, the ticked days are stored Sunday first. */
@RunWith(RobolectricTestRunner.class)
public class TimeChoiceActivityTest {

    @Test
    public void savingANewReminderStoresTheWheelsTimeAndTheTickedDays() {
        // The DAO is reached through a static field, so rows left by other tests would otherwise
        // be counted.
        SleepDaoFactory.remindTimeDao.deleteAll();
        TimeChoiceActivity activity = Robolectric.buildActivity(TimeChoiceActivity.class).setup().get();

        NumberPicker hours = activity.findViewById(R.id.hourpicker);
        NumberPicker minutes = activity.findViewById(R.id.minutpicker);
        // The stored 07:30 is one step past each setValue: 6 then one scroll gives 7, and 29 then
        // one scroll gives 30.
        hours.setValue(6);
        hours.scrollBy(1);
        minutes.setValue(29);
        minutes.scrollBy(1);
        ((CheckBox) activity.findViewById(R.id.cb_second)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.cb_senven)).setChecked(true);
        activity.findViewById(R.id.ctv_wancheng).performClick();

        List<RemindTime> saved = SleepDaoFactory.remindTimeDao.queryBuilder().list();
        assertEquals(1, saved.size());
        assertEquals("07:30", saved.get(0).getTime());
        // cb_senven's day is written as 7 ahead of cb_second's 2, joined by a comma.
        assertEquals("7,2", saved.get(0).getDays());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
