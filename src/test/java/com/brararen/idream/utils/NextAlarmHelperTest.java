/*
 * Tests NextAlarmHelper.getNextAlarm against alarms stored through alarmsDao. Each test clears the
 * table and inserts alarms whose HH:mm time is an offset from now. It then checks which id comes
 * back. Only enabled alarms count, and the sooner one wins whether it is type 0 or type 1. An
 * alarm set for no weekday loses, and with none enabled the result is null.
 */
package com.brararen.idream.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Alarms;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** NextAlarmHelper picks, from the enabled alarms of type 0 and 1 in the database, the next one. */
@RunWith(RobolectricTestRunner.class)
public class NextAlarmHelperTest {

    /** Every weekday number (Calendar.DAY_OF_WEEK 1..7). */
    private static final String EVERY_DAY = "1,2,3,4,5,6,7";

    @Before
    public void clearAlarms() {
        // Clearing first keeps alarms from other tests out of the choice.
        SleepDaoFactory.alarmsDao.deleteAll();
    }

    private static Alarms alarm(int type, int enable, long inMinutes, String days) {
        Alarms alarm = new Alarms();
        alarm.setAlarmtype(type);
        alarm.setEnable(enable);
        // The time keeps only hours and minutes, and an offset that crosses midnight gives a clock
        // time earlier than now.
        alarm.setAlarmtime(new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + inMinutes * 60000L)));
        alarm.setDaysofweek(days);
        // The alarm is stored before it is returned, and the tests compare the returned object's
        // id with the one getNextAlarm picks.
        SleepDaoFactory.alarmsDao.insert(alarm);
        return alarm;
    }

    @Test
    public void noEnabledAlarmGivesNull() {
        // An enable value of 0 makes the alarm disabled, so even though it rings every day the
        // result is null.
        alarm(0, 0, 60, EVERY_DAY);
        assertNull(NextAlarmHelper.getNextAlarm());
    }

    @Test
    public void theOnlyEnabledAlarmIsTheNextOne() {
        Alarms women = alarm(1, 1, 60, EVERY_DAY);
        alarm(0, 0, 30, EVERY_DAY);
        assertEquals(women.getId(), NextAlarmHelper.getNextAlarm().getId());
    }

    @Test
    public void ofTwoAlarmsRingingEveryDayTheSoonerWins() {
        Alarms man = alarm(0, 1, 120, EVERY_DAY);
        Alarms women = alarm(1, 1, 60, EVERY_DAY);
        assertEquals(women.getId(), NextAlarmHelper.getNextAlarm().getId());
        SleepDaoFactory.alarmsDao.deleteAll();
        // Swapping the two offsets between the types shows the choice follows the time, not the
        // alarm type.
        man = alarm(0, 1, 60, EVERY_DAY);
        alarm(1, 1, 120, EVERY_DAY);
        assertEquals(man.getId(), NextAlarmHelper.getNextAlarm().getId());
    }

    @Test
    public void anAlarmThatDoesNotRingOnItsDayLosesToOneThatDoes() {
        // The type 0 alarm is sooner but set for no weekday, so only the type 1 alarm rings.
        alarm(0, 1, 60, "");
        Alarms women = alarm(1, 1, 120, EVERY_DAY);
        assertEquals(women.getId(), NextAlarmHelper.getNextAlarm().getId());
    }
}
