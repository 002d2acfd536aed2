package com.brararen.idream.Myutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers of the older classes. Days are "yyyy-MM-dd", stamps "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtil {

    /** Parses text with the pattern; null when it doesn't parse. */
    public static Date stringToDate(String pattern, String text) {
        if (text == null) return null;
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** "yyyy-MM-dd" -> Date. */
    public static Date stringToSimpleDate(String day) {
        return stringToDate("yyyy-MM-dd", day);
    }

    public static String dateToString(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** ms -> "yyyy-MM-dd HH:mm:ss". */
    public static String dateToString(long time) {
        return dateToString("yyyy-MM-dd HH:mm:ss", new Date(time));
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return dateToString(System.currentTimeMillis());
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentDay() {
        return dateToString("yyyy-MM-dd", new Date());
    }

    /** The day n days after the given "yyyy-MM-dd" day (a longer stamp is read by its day). */
    public static String getSpecifiedDayAfter(String day, int n) {
        Date date = stringToSimpleDate(day != null && day.length() > 10 ? day.substring(0, 10) : day);
        if (date == null) return day;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, n);
        return dateToString("yyyy-MM-dd", c.getTime());
    }

    /** The day n days before the given day. */
    public static String getSpecifiedDayBefore(String day, int n) {
        return getSpecifiedDayAfter(day, -n);
    }

    /**
     * Whole days between two "yyyy-MM-dd" days, whichever comes first (0 for the same day, and 0
     * when either doesn't parse).
     */
    public static long getDistanceTowTime(String day1, String day2) {
        Date d1 = stringToSimpleDate(day1);
        Date d2 = stringToSimpleDate(day2);
        if (d1 == null || d2 == null) return 0;
        return Math.abs(java.util.concurrent.TimeUnit.MILLISECONDS.toDays(
                Math.round((d2.getTime() - d1.getTime()) / 3600000.0) * 3600000L));
    }

    /**
     * Weekday of a "yyyy-MM-dd" day (or a longer stamp, read by its day) as the alarms store it in
     * daysofweek: Calendar's numbering, 1 for Sunday, 2 for Monday ... 7 for Saturday; 0 when the
     * text doesn't parse.
     */
    public static int getWeekindex(String day) {
        Date date = stringToSimpleDate(day != null && day.length() > 10 ? day.substring(0, 10) : day);
        if (date == null) return 0;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Days from the challenge's start to its end, both "yyyyMMdd" (20180101 to 20180103 gives 2;
     * the callers add 1 to count both ends). 0 when either doesn't parse.
     */
    public static int getGapCount(String startDate, String endDate) {
        Date start = stringToDate("yyyyMMdd", startDate);
        Date end = stringToDate("yyyyMMdd", endDate);
        if (start == null || end == null) return 0;
        return (int) java.util.concurrent.TimeUnit.MILLISECONDS.toDays(
                Math.round((end.getTime() - start.getTime()) / 3600000.0) * 3600000L);
    }

    /** Weekday name of a "yyyy-MM-dd" day in the device language ("星期五" in Chinese); "" when it doesn't parse. */
    public static String getChallengeWeek(String day) {
        Date date = stringToSimpleDate(day);
        if (date == null) return "";
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(date);
    }

    /** Today's weekday in the same numbering (1 Sunday ... 7 Saturday). */
    public static int getWeekDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    /** Weekday of a "yyyy-MM-dd" day as the week charts label it: "一" ... "六", and "天" for Sunday; "" when it doesn't parse. */
    public static String getWeek(String day) {
        int index = getWeekindex(day);
        return index == 0 ? "" : new String[]{"天", "一", "二", "三", "四", "五", "六"}[index - 1];
    }

    /** Whether today is a Monday (the start of a challenge week). */
    public static boolean isMondayOfWeek() {
        return getWeekDay() == Calendar.MONDAY;
    }

    /** Whether today is the 1st of the month. */
    public static boolean isFirstDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1;
    }

    /** "yyyy-MM-dd" (or a longer stamp, read by its day) -> Date; null when it doesn't parse. */
    public static Date getDate(String day) {
        return stringToSimpleDate(day != null && day.length() > 10 ? day.substring(0, 10) : day);
    }

    /** "yyyy-MM-dd" -> ms, as TimeUtil.StringToLong. */
    public static long StringToLong(String day) {
        return TimeUtil.StringToLong(day);
    }

    /** "yyyy-MM-dd HH:mm:ss" -> ms, as TimeUtil.StringToLongAddhons. */
    public static long StringToLongAddhons(String time) {
        return TimeUtil.StringToLongAddhons(time);
    }
}
