/*
 * Builds the report calendar's decorators directly and asks shouldDecorate about single days. An
 * analysis decorator answers true only for the days in its list, and the today decorator answers
 * true for today until setSelectedDay moves its mark to another day.
 */
package com.brararen.idream.ui.main.fragment.report_pager.decorator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Which calendar days the report decorators mark. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisDecoratorTest {

    @Test
    public void anAnalysisDecoratorMarksExactlyItsDays() {
        // The activity is only constructed, with no lifecycle step, and that is enough for the
        // decorator's constructor here.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ExcellentAnalysisDecorator decorator = new ExcellentAnalysisDecorator(
                Arrays.asList(CalendarDay.from(2024, 2, 1), CalendarDay.from(2024, 2, 3)), activity);

        assertTrue(decorator.shouldDecorate(CalendarDay.from(2024, 2, 3)));
        // The day between the two listed days is not marked.
        assertFalse(decorator.shouldDecorate(CalendarDay.from(2024, 2, 2)));
    }

    @Test
    public void todayIsMarkedUntilAnotherDayIsChosen() {
        TodayDecorator today = new TodayDecorator();
        assertTrue(today.shouldDecorate(CalendarDay.today()));

        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -3);
        Date earlier = c.getTime();
        // Three days back always differs from today, and Calendar.add also handles the move across
        // a month start.
        today.setSelectedDay(earlier);

        assertTrue(today.shouldDecorate(CalendarDay.from(earlier)));
        assertFalse(today.shouldDecorate(CalendarDay.today()));
    }
}
