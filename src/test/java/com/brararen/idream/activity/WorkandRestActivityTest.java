/*
 * Each test starts from a single enabled type-0 alarm at 07:30 on all seven days, with no active
 * network and an empty reminder table. The first test reads the alarm line on MainActivity's sleep
 * page, switches the alarm off in WorkandRestActivity, and checks the stored flag and the line's
 * text after leaving. The second checks which alarm type the add icon asks the next screen for.
 */
package com.brararen.idream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Alarms;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The alarm list: a switch saves at once, and leaving tells the sleep page whether an alarm is on. */
@RunWith(RobolectricTestRunner.class)
public class WorkandRestActivityTest {

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Reports no active network, so the screens run as if offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The DAOs are static fields, so both tables are emptied before the one alarm is inserted.
        SleepDaoFactory.alarmsDao.deleteAll();
        SleepDaoFactory.remindTimeDao.deleteAll();
        Alarms morning = new Alarms();
        morning.setAlarmtype(0);
        morning.setEnable(1);
        morning.setAlarmtime("07:30");
        morning.setDaysofweek("1234567");
        morning.setIsworkday(1);
        morning.setSmartenable(-1);
        morning.setSmarttime(20);
        morning.setSnooze("5");
        SleepDaoFactory.alarmsDao.insert(morning);
    }

    @Test
    public void switchingTheAlarmOffAndLeavingShowsTheAlarmOffOnTheSleepPage() {
        // the older main screen's sleep page receives the alarm messages
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles so the sleep page has shown the stored alarm before its line is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView alarmLine = main.sleepPager.sleepPager.getView().findViewById(R.id.tv_alarm_state);
        assertEquals(app.getString(R.string.main_pager_alarm_time) + " 07:30", alarmLine.getText().toString());

        WorkandRestActivity alarms = Robolectric.buildActivity(WorkandRestActivity.class).setup().get();
        alarms.findViewById(R.id.sleep_clock_off).performClick();
        // The switch writes -1 to the stored row at once, before the screen is left; unique()
        // relies on the table holding one alarm.
        assertEquals(-1, (int) SleepDaoFactory.alarmsDao.queryBuilder().unique().getEnable());

        alarms.findViewById(R.id.img_back).performClick();
        // Idling delivers what leaving the screen posted to the sleep page.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alarms.isFinishing());
        assertEquals(app.getString(R.string.main_pager_alarm_has_not_open), alarmLine.getText().toString());
    }

    @Test
    public void theAddIconSetsUpTheAfternoonAlarmWhenTheMorningOneExists() {
        WorkandRestActivity alarms = Robolectric.buildActivity(WorkandRestActivity.class).setup().get();
        alarms.findViewById(R.id.iv_add_clock).performClick();
        // -1 is the default if the extra is missing; 1 is expected because the type-0 alarm
        // already exists.
        assertEquals(1, shadowOf(alarms).getNextStartedActivity().getIntExtra("ALARM_TYPE", -1));
    }
}
