package com.brararen.idream.view.mycalendar;

import android.content.Context;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Month grid data for the calendar: whole weeks from Sunday to Saturday around one month. The
 * tool remembers the month last asked for (x = year, y = month 1-12).
 */
public class CalendarTool {
    private final Context mContext;
    private final Point mNowCalendar = new Point();

    public CalendarTool(Context context) {
        mContext = context;
        Calendar now = Calendar.getInstance();
        mNowCalendar.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
    }

    /** The month shown: x is the year, y the month (1-12). */
    public Point getNowCalendar() {
        return new Point(mNowCalendar);
    }

    /** Days in the month (1-12) of the year. */
    public int getDays(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The days of the month (1-12) padded with the neighbouring months' days to whole weeks, and
     * makes it the month shown.
     */
    public List<DateEntity> getDateEntityList(int year, int month) {
        mNowCalendar.set(year, month);
        Calendar today = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // Back to the Sunday on or before the first day.
        c.add(Calendar.DAY_OF_MONTH, -(c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        int cells = 7 * (int) Math.ceil((daysBefore(year, month) + getDays(year, month)) / 7.0);
        String[] weekNames = new java.text.DateFormatSymbols().getShortWeekdays();
        List<DateEntity> list = new ArrayList<>();
        for (int i = 0; i < cells; i++) {
            DateEntity entity = new DateEntity();
            entity.year = c.get(Calendar.YEAR);
            entity.month = c.get(Calendar.MONTH) + 1;
            entity.day = c.get(Calendar.DAY_OF_MONTH);
            entity.weekDay = weekNames[c.get(Calendar.DAY_OF_WEEK)];
            entity.isSelfMonthDate = entity.month == month;
            entity.isNowDate = entity.year == today.get(Calendar.YEAR)
                    && c.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
            list.add(entity);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /** Days of the previous month shown before the first day (0 when the month starts on Sunday). */
    private int daysBefore(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }
}
