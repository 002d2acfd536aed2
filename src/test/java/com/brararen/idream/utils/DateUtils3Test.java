/*
 * Checks DateUtils3's text date helpers. Day arithmetic on yyyy-MM-dd strings must roll over
 * across month, year and leap-day boundaries. Weekdays come back as Calendar DAY_OF_WEEK numbers.
 * Minute differences are taken between timestamps parsed with a given pattern, and the
 * relative-time label is also checked.
 */
package com.brararen.idream.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The date-text rules of DateUtils3 that the alarm and report code rests on. */
@RunWith(RobolectricTestRunner.class)
public class DateUtils3Test {

    @Test
    public void plusDaysRollsOverMonthsYearsAndLeapDays() {
        assertEquals("2024-02-29", DateUtils3.plusDays("2024-02-28", 1));
        assertEquals("2023-03-01", DateUtils3.plusDays("2023-02-28", 1));
        assertEquals("2025-01-01", DateUtils3.plusDays("2024-12-31", 1));
        assertEquals("2024-12-31", DateUtils3.minusDays("2025-01-01", 1));
    }

    @Test
    public void weekdayOfCountsFromSunday() {
        // Calendar.SUNDAY is 1 and Calendar.SATURDAY is 7, so a Sunday and the Saturday six days
        // later give both ends of the range.
        assertEquals(Calendar.SUNDAY, DateUtils3.weekdayOf("2024-06-02"));
        assertEquals(Calendar.SATURDAY, DateUtils3.weekdayOf("2024-06-08"));
    }

    @Test
    public void minutesBetweenTruncatesAndKeepsTheSign() {
        // 90 seconds gives 1, so part minutes are cut off; the reversed 8-hour span gives -480;
        // and text that fails to parse gives 0 rather than an exception.
        assertEquals(Long.valueOf(1), DateUtils3.minutesBetween("2024-06-02 23:00:00", "2024-06-02 23:01:30", "yyyy-MM-dd HH:mm:ss"));
        assertEquals(Long.valueOf(-480), DateUtils3.minutesBetween("2024-06-03 07:00:00", "2024-06-02 23:00:00", "yyyy-MM-dd HH:mm:ss"));
        assertEquals(Long.valueOf(0), DateUtils3.minutesBetween("not a time", "2024-06-02 23:00:00", "yyyy-MM-dd HH:mm:ss"));
    }

    @Test
    public void relativeTimeIsJustNowForTheLastFiveMinutesAndTheFuture() {
        long now = System.currentTimeMillis();
        // Both one minute ago and one hour ahead read "just now"; a time years back falls back to
        // the year followed by the literal word "year".
        assertEquals("just now", DateUtils3.formatRelativeTime(now - 60000L));
        assertEquals("just now", DateUtils3.formatRelativeTime(now + 3600000L));
        Calendar longAgo = Calendar.getInstance();
        longAgo.set(2001, Calendar.MARCH, 4);
        assertEquals("2001year", DateUtils3.formatRelativeTime(longAgo.getTimeInMillis()));
    }
}
