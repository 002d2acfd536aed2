/*
 * Checks that the week report screen adds up the stored nights of the current week. The test
 * clears the sleep table and stores three nights on this week's Sunday, Monday and Tuesday, each
 * worth 360 minutes. It then hosts the pager in the main activity and makes it visible. Finally it
 * reads the day count, the comparison row and the deep-sleep bar from the resulting view.
 */
package com.brararen.idream.pager.SleepRecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.activity.MainActivity;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.view.CBProgressBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older week report adds up this week's longest nights from the stored records. */
@RunWith(RobolectricTestRunner.class)
public class SleepReportWeekPagerTest {

    /**
     * Stores one record dated on the given weekday of the week Calendar currently holds, flagged
     * longest with data type 1. Each night is 120 deep + 200 light + 40 wake = 360 minutes, which
     * the bar assertions below multiply by three.
     */
    private static void storeNight(int dayOfWeek) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
        SleepRecord night = new SleepRecord();
        night.setShowTime(date);
        night.setBeginTime(date + " 00:30:00");
        night.setIsLongest(1);
        night.setDataType(1);
        night.setDeepSleep(120);
        night.setLightSleep(200);
        night.setWakeSleep(40);
        SleepDaoFactory.sleepDao.insert(night);
    }

    @Test
    public void threeNightsOfThisWeekGiveTheirTotalsAndTheComparison() {
        Context app = RuntimeEnvironment.getApplication();
        // Removes the active network, so any connectivity check made while the screen loads sees
        // the device offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Empties the table first, so only the three nights stored below are counted.
        SleepDaoFactory.sleepDao.deleteAll();
        storeNight(Calendar.SUNDAY);
        storeNight(Calendar.MONDAY);
        storeNight(Calendar.TUESDAY);
        // the pager works only inside the older main screen
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pager is a fragment added into the main activity's container with commitNow, so its
        // view exists before the visibility hint is set.
        SleepReportWeekPager pager = new SleepReportWeekPager();
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main, pager).commitNow();
        // Marking the fragment visible is what starts its loading; idling the main looper then
        // runs any work it posted.
        pager.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();

        View page = pager.getView();
        // The expected text is the prefix string, then the count 3, then the suffix string, with
        // no spaces added between them.
        assertEquals(app.getString(R.string.tvin) + 3 + app.getString(R.string.total_sleep_time_tip),
                ((TextView) page.findViewById(R.id.leijitianshu)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_compare_week).getVisibility());
        // minutes of the three nights: 3 x 360 in all, 3 x 120 deep
        CBProgressBar deep = page.findViewById(R.id.deep_progress);
        // Max is the total of all stages, 3 × 360 = 1080; progress is the deep minutes, 3 × 120 =
        // 360.
        assertEquals(1080, deep.getMax());
        assertEquals(360, deep.getProgress());
    }
}
