/*
 * Checks which alarm getAlaems picks as the next to ring. Each alarm is written to the app's alarm
 * table through SleepDaoFactory with a type, an enable flag, an "HH:mm" time and a comma-separated
 * weekday list. Each test compares the id of the chosen alarm with the one expected. Before each
 * test, the factory is set up again on this test's Application and its alarm table is emptied.
 */
package com.brararen.idream.Myutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Alarms;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class GetMomentClockTimeUtilsTest {

    @Before
    public void openTheDatabaseOfThisTestsApplication() throws Exception {
        // Nulls the factory's static daoMaster by reflection before initialising, then deletes
        // every alarm, so each test sees only the alarms it inserts.
        Field master = SleepDaoFactory.class.getDeclaredField("daoMaster");
        master.setAccessible(true);
        master.set(null, null);
        SleepDaoFactory.initSleepDaoFactory(RuntimeEnvironment.getApplication());
        SleepDaoFactory.alarmsDao.deleteAll();
    }

    /**
     * Inserts an enabled alarm and returns the same object, whose id the tests compare after the
     * insert.
     */
    private static Alarms alarm(int type, String time, String days) {
        Alarms alarm = new Alarms();
        alarm.setAlarmtype(type);
        alarm.setEnable(1);
        alarm.setAlarmtime(time);
        alarm.setDaysofweek(days);
        SleepDaoFactory.alarmsDao.insert(alarm);
        return alarm;
    }

    /** Weekday numbers as the alarm screens store them: 1 Sunday ... 7 Saturday. */
    private static String weekday(int daysFromToday) {
        // Calendar moves across month and year ends by itself. For example, if today is Saturday
        // (7), an offset of 1 gives "1" for Sunday.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return String.valueOf(day.get(Calendar.DAY_OF_WEEK));
    }

    @Test
    public void aPassedAlarmCountsForTomorrowsWeekday() {
        // 00:00 has passed today, so each alarm is looked at on tomorrow's weekday
        alarm(0, "00:00", weekday(0));
        // Type 1 here against type 0 above, so the chosen id shows which weekday was used.
        Alarms tomorrows = alarm(1, "00:00", weekday(1));

        assertEquals(tomorrows.getId(), GetMomentClockTimeUtils.getAlaems().getId());
    }

    @Test
    public void whenBothRingTheEarlierWinsAndATieGoesToTheMorningAlarm() {
        // Both ring every day at the same minute; the test expects the type-0 alarm.
        Alarms morning = alarm(0, "00:00", "1,2,3,4,5,6,7");
        alarm(1, "00:00", "1,2,3,4,5,6,7");

        assertEquals(morning.getId(), GetMomentClockTimeUtils.getAlaems().getId());
    }

    @Test
    public void aSingleEnabledAlarmIsTheNextWhateverItsDays() {
        // Its day is three days ahead, and it is still expected back as the only enabled alarm.
        Alarms only = alarm(1, "00:00", weekday(3));

        assertEquals(only.getId(), GetMomentClockTimeUtils.getAlaems().getId());
    }

    @Test
    public void noEnabledAlarmMeansNone() {
        // Setup emptied the table, so there is no alarm to choose.
        assertNull(GetMomentClockTimeUtils.getAlaems());
    }
}
