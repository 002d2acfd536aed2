/*
 * Tests the report calendar on an emptied sleep table. setUp resets the DAO factory and sets the
 * logged-in user, and record inserts nights. The test binds the calendar to March 2026, takes the
 * page at the pager's middle position and drives its grid adapter directly. Only u1's record with
 * data type 0 may be picked. The April days that pad the last week stay hidden, and paging forward
 * reports April through the month callback.
 */
package com.brararen.idream.ui.widget.newreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.databinding.ReportCalendarChooseViewBinding;
import com.brararen.idream.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The report calendar lays out a month and lets only the days with a report of this user be picked. */
@RunWith(RobolectricTestRunner.class)
public class ReportCalendarViewTest {

    @Before
    public void openTheDatabaseOfThisTestsApplication() throws Exception {
        // Resets the static daoMaster so initSleepDaoFactory sets up the database of this test's
        // application.
        Field master = SleepDaoFactory.class.getDeclaredField("daoMaster");
        master.setAccessible(true);
        master.set(null, null);
        SleepDaoFactory.initSleepDaoFactory(RuntimeEnvironment.getApplication());
        SleepDaoFactory.sleepDao.deleteAll();
        // The calendar compares each record's login id with this stored user; u2's record shows
        // that other ids are left out.
        PreferenceUtils.putString("LOGIN_USER", "u1");
    }

    /**
     * Only login id, show day and data type are set, the three things the picking rule is tested
     * on.
     */
    private static void record(String user, String day, int dataType) {
        SleepRecord record = new SleepRecord();
        record.setLoginID(user);
        record.setShowTime(day);
        record.setDataType(dataType);
        SleepDaoFactory.sleepDao.insert(record);
    }

    @Test
    public void onlyDaysWithThisUsersReportCanBePicked() {
        record("u1", "2026-03-15", 0);
        record("u2", "2026-03-16", 0);   // another user's night
        record("u1", "2026-03-17", 100); // data type 100 does not count
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReportCalendarChooseViewBinding binding = ReportCalendarChooseViewBinding.inflate(activity.getLayoutInflater());
        activity.setContentView(binding.getRoot());
        Calendar march = Calendar.getInstance();
        // Any day in March selects that month, and the 15th is also a reported day.
        march.set(2026, Calendar.MARCH, 15);
        List<String> picked = new ArrayList<>();
        List<Date> months = new ArrayList<>();

        // months::add collects every month the calendar reports, and picked::add collects every
        // day whose click is accepted.
        binding.calendar.bindData(march.getTime(), months::add, picked::add);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = binding.calendar.findViewById(R.id.vp);
        // Integer.MAX_VALUE / 2 is the page of the bound month; asking the adapter for it directly
        // gives its grid without scrolling.
        View page = (View) pager.getAdapter().instantiateItem(pager, Integer.MAX_VALUE / 2);
        RecyclerView grid = page.findViewById(R.id.rv);
        RecyclerView.Adapter adapter = grid.getAdapter();

        // March 2026 starts on a Sunday and ends on a Tuesday: 31 days and 4 of April, 5 weeks
        assertEquals(35, adapter.getItemCount());
        // A spare parent for onCreateViewHolder; the holders are bound and clicked without being
        // attached.
        FrameLayout parent = new FrameLayout(activity);
        for (int day = 15; day <= 17; day++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            // March 1 is the first cell, so day d is at position d - 1: days 15 to 17 are
            // positions 14 to 16.
            adapter.onBindViewHolder(holder, day - 1);
            TextView content = holder.itemView.findViewById(R.id.tv_content);
            assertEquals(String.valueOf(day), content.getText().toString());
            assertEquals(View.VISIBLE, content.getVisibility());
            // All three are clicked, and only an allowed day may reach picked.
            holder.itemView.performClick();
        }
        // The 16th belongs to u2 and the 17th has data type 100, so only the 15th is passed on.
        assertEquals(1, picked.size());
        assertEquals("2026-03-15", picked.get(0));

        // a day of the next month is in the grid, but not shown
        RecyclerView.ViewHolder april = adapter.onCreateViewHolder(parent, 0);
        // Position 31 is April 1, the cell after March 31 at position 30.
        adapter.onBindViewHolder(april, 31);
        assertEquals(View.GONE, april.itemView.findViewById(R.id.tv_content).getVisibility());

        // One page past the middle is the month after the bound one.
        pager.setCurrentItem(Integer.MAX_VALUE / 2 + 1);
        Calendar shown = Calendar.getInstance();
        // The last month reported belongs to the page just selected; earlier entries may come from
        // the first bind.
        shown.setTime(months.get(months.size() - 1));
        assertEquals(Calendar.APRIL, shown.get(Calendar.MONTH));
        assertTrue(months.size() >= 1);
    }
}
