/*
 * Starts the full MainActivity with no network and an empty alarm table, and takes its sleepPager
 * tab. The first test clicks the tab bar and checks the big pager's page and the indicator views.
 * The second sets the stored sleepState, then calls restoreUI and alarmStopForPillow and checks
 * which layout blocks are shown. The third inserts an every-day alarm, sends ALARM_ON to the
 * static alarm handler, and checks the alarm text.
 */
package com.brararen.idream.pager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.R;
import com.brararen.idream.activity.MainActivity;
import com.brararen.idream.activity.WorkandRestActivity;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Alarms;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older sleep tab: MainPager's tab bar and big pager, and the sleep page inside it. Its dream
 * talk page works only inside the older main screen, so the tab is that screen's.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPagerTest {

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The shadow's active network is set to null before any activity starts.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Cleared so the alarm text starts at its "not open" string, and so the 07:30 alarm is the
        // only one later.
        SleepDaoFactory.alarmsDao.deleteAll();
    }

    private MainPager showTab() {
        // the dream talk page of the big pager works only inside the older main screen
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main-thread work that setup posted, before the tab is read.
        shadowOf(Looper.getMainLooper()).idle();
        return host.sleepPager;
    }

    /**
     * Lists all seven days in daysofweek and sets enable to 1, so the test does not depend on the
     * weekday it runs on.
     */
    private static Alarms everyDayAlarm(String time) {
        Alarms alarm = new Alarms();
        alarm.setAlarmtype(0);
        alarm.setEnable(1);
        alarm.setAlarmtime(time);
        alarm.setDaysofweek("1234567");
        alarm.setIsworkday(1);
        alarm.setSmartenable(0);
        alarm.setSmarttime(0);
        return alarm;
    }

    @Test
    public void theTabBarSwitchesTheBigPages() {
        MainPager tab = showTab();
        tab.getView().findViewById(R.id.tab_dream_talk).performClick();
        // The dream-talk tab is page 2 of the big pager; the alarm tab clicked below is page 0.
        assertEquals(2, tab.viewHolder.viewpagerBig.getCurrentItem());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.view_dream_talk).getVisibility());

        tab.getView().findViewById(R.id.tab_naozhong).performClick();
        assertEquals(0, tab.viewHolder.viewpagerBig.getCurrentItem());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.view_naozhong).getVisibility());
        // Switching away hides the previous tab's indicator with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, tab.getView().findViewById(R.id.view_dream_talk).getVisibility());
    }

    @Test
    public void restoreUIShowsTheViewsOfTheStoredSleepState() {
        SleepPager page = showTab().sleepPager;
        // With no sleepState stored, the before-sleep block is shown and the sleeping block is
        // gone.
        assertEquals(View.VISIBLE, page.ll_before_sleep.getVisibility());
        assertEquals(View.GONE, page.ll_sleeping.getVisibility());

        // With state 2, restoreUI shows the alarm block and hides the other two.
        CacheUtils.putInt(app, "sleepState", 2);
        page.restoreUI();
        assertEquals(View.GONE, page.ll_before_sleep.getVisibility());
        assertEquals(View.GONE, page.ll_sleeping.getVisibility());
        assertEquals(View.VISIBLE, page.ll_alarm.getVisibility());

        // the pillow reports its alarm stopped: back to the sleeping views
        page.alarmStopForPillow();
        // alarmStopForPillow writes state 1 back, in addition to switching the views.
        assertEquals(1, CacheUtils.getInt(app, "sleepState", 0));
        assertEquals(View.VISIBLE, page.ll_sleeping.getVisibility());
        assertEquals(View.GONE, page.ll_alarm.getVisibility());
    }

    @Test
    public void theAlarmHandlerShowsTheNextAlarmTimeOnAlarmOn() {
        SleepPager page = showTab().sleepPager;
        assertEquals(app.getString(R.string.main_pager_alarm_has_not_open), page.tv_alarm_state.getText().toString());

        SleepDaoFactory.alarmsDao.insert(everyDayAlarm("07:30"));
        // The handler must read the newly inserted alarm, because the text it shows is "alarm time
        // 07:30".
        SleepPager.alarmHandler.sendEmptyMessage(WorkandRestActivity.ALARM_ON);
        // The message only runs when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.main_pager_alarm_time) + " 07:30", page.tv_alarm_state.getText().toString());
    }
}
