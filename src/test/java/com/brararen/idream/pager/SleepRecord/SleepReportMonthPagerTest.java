/*
 * Seeds the sleep table with ten nights from the current month, each marked as the longest and
 * with data type 1. The scores are chosen to fall into known bands. The test then shows
 * SleepReportMonthPager inside MainActivity and reads its four progress bars and the verdict text.
 */
package com.brararen.idream.pager.SleepRecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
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

/** The older month report sorts this month's longest nights by score: 80 up good, 70-79 fair, 60-69 watch, below improve. */
@RunWith(RobolectricTestRunner.class)
public class SleepReportMonthPagerTest {

    @Test
    public void tenScoredNightsAreSortedIntoTheFourBands() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SleepDaoFactory.sleepDao.deleteAll();
        // Seven nights score 80 or more (six at 80 and one at 95), one scores 79, one 60 and one
        // 59, so the bars read 7, 1, 1 and 1 out of 10. The values 80 and 60 test the lower edges
        // of their bands.
        int[] scores = {80, 80, 80, 80, 80, 80, 95, 79, 60, 59};
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < scores.length; i++) {
            // Days 1 to 10 of the current month, so every night falls in this month whatever day
            // the test runs.
            day.set(Calendar.DAY_OF_MONTH, i + 1);
            SleepRecord night = new SleepRecord();
            // Formatted as yyyy-MM-dd with Locale.US, so the digits are ASCII in any default
            // locale.
            night.setShowTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()));
            night.setIsLongest(1);
            night.setDataType(1);
            night.setScore(scores[i]);
            night.setDeepSleep(120);
            night.setLightSleep(200);
            night.setWakeSleep(40);
            SleepDaoFactory.sleepDao.insert(night);
        }
        // the pager works only inside the older main screen
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SleepReportMonthPager pager = new SleepReportMonthPager();
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main, pager).commitNow();
        // The visible hint is set after the fragment is added, and the looper is idled before any
        // view is read.
        pager.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();

        CBProgressBar good = pager.getView().findViewById(R.id.good_progress);
        // The maximum is the number of nights, 10, and the good bar holds 7 of them.
        assertEquals(10, good.getMax());
        assertEquals(7, good.getProgress());
        assertEquals(1, ((CBProgressBar) pager.getView().findViewById(R.id.hege_progress)).getProgress());
        assertEquals(1, ((CBProgressBar) pager.getView().findViewById(R.id.zhuyi_progress)).getProgress());
        assertEquals(1, ((CBProgressBar) pager.getView().findViewById(R.id.gaishang_progress)).getProgress());
        // 70 % good nights is "normal"
        assertEquals(app.getString(R.string.zhengchang),
                ((TextView) pager.getView().findViewById(R.id.tv_shengshui_pinjia)).getText().toString());
    }
}
