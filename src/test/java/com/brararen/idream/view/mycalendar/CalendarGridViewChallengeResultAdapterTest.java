/*
 * Robolectric test of the challenge-result calendar grid, which marks days by punch_clock instead
 * of sleep assessment. A value of 1 gives zqjh_dkcg_big, 2 gives zqjh_dksb_big, and 0 leaves no
 * mark. One four-day list covers a punched day, a missed day, today without a punch, and a punched
 * day of the next month, each read back through getView.
 */
package com.brararen.idream.view.mycalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brararen.idream.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarGridViewChallengeResultAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Same builder as in the sleep grid's test, but the second value goes to punch_clock instead
     * of SleepAssess.
     */
    private static DateEntity day(int d, int punch, boolean now, boolean selfMonth) {
        DateEntity e = new DateEntity();
        e.day = d;
        e.punch_clock = punch;
        e.isNowDate = now;
        e.isSelfMonthDate = selfMonth;
        return e;
    }

    @Test
    public void punchedAndMissedDaysGetTheirMarksAndOtherMonthsGoGrey() {
        List<DateEntity> days = new ArrayList<>();
        days.add(day(1, 1, false, true));
        days.add(day(2, 2, false, true));
        days.add(day(3, 0, true, true));
        days.add(day(30, 1, false, false));
        CalendarGridViewChallengeResultAdapter adapter =
                new CalendarGridViewChallengeResultAdapter(context, context.getResources());
        adapter.setDateList(days);
        assertEquals(4, adapter.getCount());

        View punched = adapter.getView(0, null, null);
        assertEquals(R.drawable.zqjh_dkcg_big,
                shadowOf(((ImageView) punched.findViewById(R.id.tv_bg_day)).getDrawable()).getCreatedFromResId());
        TextView punchedDay = (TextView) punched.findViewById(R.id.calendar_item_tv_day);
        assertEquals("1", punchedDay.getText().toString());
        // A marked day of its own month has this colour and is drawn at alpha 0.6; the third
        // argument is the tolerance for the float comparison.
        assertEquals(Color.parseColor("#EDEFF6"), punchedDay.getCurrentTextColor());
        assertEquals(0.6f, punchedDay.getAlpha(), 0.001f);

        View missed = adapter.getView(1, null, null);
        assertEquals(R.drawable.zqjh_dksb_big,
                shadowOf(((ImageView) missed.findViewById(R.id.tv_bg_day)).getDrawable()).getCreatedFromResId());

        View today = adapter.getView(2, null, null);
        // Today with punch 0 gets no drawable, and its number takes the current-day colour instead
        // of the plain one.
        assertNull(((ImageView) today.findViewById(R.id.tv_bg_day)).getDrawable());
        assertEquals(context.getResources().getColor(R.color.current_day_txt),
                ((TextView) today.findViewById(R.id.calendar_item_tv_day)).getCurrentTextColor());

        // a day of the next month keeps its mark but its number is grey
        View nextMonth = adapter.getView(3, null, null);
        // Grey here, whereas the sleep grid's adapter makes other months' numbers transparent.
        assertEquals(Color.GRAY, ((TextView) nextMonth.findViewById(R.id.calendar_item_tv_day)).getCurrentTextColor());
    }
}
