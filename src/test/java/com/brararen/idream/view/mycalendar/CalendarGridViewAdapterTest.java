/*
 * Robolectric tests of the sleep calendar grid: each test hands setDateList a list of DateEntity
 * built by day(), then calls getView with no recycled view and no parent. It reads the cell's day
 * TextView and mark ImageView. SleepAssess 1 to 4 picks the month_green, month_blue, month_yellow
 * and month_red marks, and 0 leaves no drawable. Today takes current_day_txt, and any day outside
 * the shown month gets a transparent number, today included.
 */
package com.brararen.idream.view.mycalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.brararen.idream.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarGridViewAdapterTest {

    private Context context;
    private CalendarGridViewAdapter adapter;

    private static DateEntity day(int d, int assess, boolean now, boolean selfMonth) {
        DateEntity e = new DateEntity();
        e.day = d;
        e.SleepAssess = assess;
        e.isNowDate = now;
        e.isSelfMonthDate = selfMonth;
        return e;
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        adapter = new CalendarGridViewAdapter(context, context.getResources());
    }

    private TextView dayText(android.view.View cell) {
        return (TextView) cell.findViewById(R.id.calendar_item_tv_day);
    }

    /**
     * Compares marks by the resource id that Robolectric's shadow records for the drawable, since
     * Drawable objects do not compare by content.
     */
    private int markOf(android.view.View cell) {
        ImageView mark = (ImageView) cell.findViewById(R.id.tv_bg_day);
        return shadowOf(mark.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachDayShowsItsNumberAndItsSleepMark() {
        List<DateEntity> days = new ArrayList<>();
        days.add(day(1, 1, false, true));
        days.add(day(2, 2, false, true));
        days.add(day(3, 3, false, true));
        days.add(day(4, 4, false, true));
        adapter.setDateList(days);

        assertEquals(4, adapter.getCount());
        // Position i holds assessment i + 1, so assessment 1 expects month_green at index 0 and
        // assessment 4 expects month_red at index 3.
        int[] marks = {R.drawable.month_green, R.drawable.month_blue, R.drawable.month_yellow, R.drawable.month_red};
        for (int i = 0; i < 4; i++) {
            android.view.View cell = adapter.getView(i, null, null);
            assertEquals(String.valueOf(i + 1), dayText(cell).getText().toString());
            // The ordinary colour for a day of its own month that is not today.
            assertEquals(Color.parseColor("#7fffffff"), dayText(cell).getCurrentTextColor());
            assertEquals(marks[i], markOf(cell));
            // assertSame: the cell's tag is the very entity object from the list, not an equal
            // copy.
            assertSame(days.get(i), cell.getTag());
        }
    }

    @Test
    public void aDayWithoutAssessmentGetsNoMark() {
        List<DateEntity> days = new ArrayList<>();
        days.add(day(9, 0, false, true));
        adapter.setDateList(days);
        ImageView mark = (ImageView) adapter.getView(0, null, null).findViewById(R.id.tv_bg_day);
        assertNull(mark.getDrawable());
    }

    @Test
    public void todayIsColouredAndOtherMonthsDaysAreHidden() {
        List<DateEntity> days = new ArrayList<>();
        days.add(day(15, 0, true, true));
        days.add(day(31, 2, false, false));
        // The today flag on a day of another month; the transparent rule wins over the today
        // colour.
        days.add(day(16, 0, true, false));
        adapter.setDateList(days);

        assertEquals(context.getResources().getColor(R.color.current_day_txt),
                dayText(adapter.getView(0, null, null)).getCurrentTextColor());
        assertEquals(Color.TRANSPARENT, dayText(adapter.getView(1, null, null)).getCurrentTextColor());
        // "today" falling in the previous or next month's cells stays hidden too
        assertEquals(Color.TRANSPARENT, dayText(adapter.getView(2, null, null)).getCurrentTextColor());
    }

    @Test
    public void noListMeansNoCells() {
        // With no setDateList call the count is 0 rather than an error.
        assertEquals(0, adapter.getCount());
    }
}
