/*
 * Stores two enabled alarm rows, runs AlarmStatePresenter.loadAlarmStates against a RecordingView,
 * and checks both the view's first callback and that only the 07:00 row remains.
 */
package com.brararen.idream.ui.clock.alarm;

import static org.junit.Assert.assertEquals;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.data.network.RecordingView;
import com.brararen.idream.ui.clock.activity.RingSelectListener;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The clock settings' switches: with a second alarm row stored, the first alarm stays and shows on. */
@RunWith(RobolectricTestRunner.class)
public class AlarmStatePresenterTest {

    @After
    public void tearDown() {
        // Removes the rows, so later tests in the same process start without alarms.
        SleepDaoFactory.alarmsDao.deleteAll();
    }

    @Test
    public void withTwoAlarmRowsTheFirstIsKeptAndShownOn() throws Exception {
        // Both tables are emptied, so the presenter sees exactly these two alarms and no remind
        // times.
        SleepDaoFactory.alarmsDao.deleteAll();
        SleepDaoFactory.remindTimeDao.deleteAll();
        for (String time : new String[]{"07:00", "08:00"}) {
            Alarms alarm = new Alarms();
            alarm.setAlarmtime(time);
            alarm.setEnable(1);
            SleepDaoFactory.alarmsDao.insert(alarm);
        }
        RecordingView<RingSelectListener> page = new RecordingView<>(RingSelectListener.class);

        new AlarmStatePresenter(page.view).loadAlarmStates();

        // page.next() gives the method name followed by its arguments, here onRingChanged(true,
        // false).
        assertEquals(Arrays.asList("onRingChanged", true, false), Arrays.asList(page.next()));
        List<Alarms> left = SleepDaoFactory.alarmsDao.loadAll();
        assertEquals(1, left.size());
        assertEquals("07:00", left.get(0).getAlarmtime());
    }
}
