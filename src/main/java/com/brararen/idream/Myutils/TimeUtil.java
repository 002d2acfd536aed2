package com.brararen.idream.Myutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between time stamps (ms) and the text forms the older classes store:
 * "yyyy-MM-dd HH:mm:ss" records, "yyyy-MM-dd HH:mm" alarms, "HH:mm" clock times, "yyyy-MM-dd" days.
 * Text that doesn't parse gives 0.
 */
public class TimeUtil {

    private static long parse(String pattern, String text) {
        if (text == null) return 0;
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** Pads a number to two digits: "5" -> "05"; longer text is kept. */
    public static String formatTime(String number) {
        return number != null && number.length() == 1 ? "0" + number : number;
    }

    /** "yyyy-MM-dd HH:mm:ss" -> ms. */
    public static long StringToLongAddhons(String time) {
        return parse("yyyy-MM-dd HH:mm:ss", time);
    }

    /** "yyyy-MM-dd HH:mm:ss" -> ms (the record stamps). */
    public static long StampToString(String time) {
        return parse("yyyy-MM-dd HH:mm:ss", time);
    }

    /** "yyyy-MM-dd HH:mm" -> ms. */
    public static long StringToLongNoss(String time) {
        return parse("yyyy-MM-dd HH:mm", time);
    }

    /** "HH:mm" -> ms from the epoch day start (for comparing clock times). */
    public static long StringToLongNoyear(String time) {
        return parse("HH:mm", time);
    }

    /** An alarm's "HH:mm" as today at that minute (seconds 0); the callers move a past one to tomorrow. */
    public static java.util.Calendar getAlarmTime(String time) {
        String[] parts = time.split(":");
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(java.util.Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
        calendar.set(java.util.Calendar.MINUTE, Integer.parseInt(parts[1].trim()));
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** "yyyy-MM-dd" (or a longer record stamp, read by its day) -> ms. */
    public static long StringToLong(String time) {
        if (time != null && time.length() > 10) time = time.substring(0, 10);
        return parse("yyyy-MM-dd", time);
    }

    /** ms -> "yyyy-MM-dd HH:mm:ss". */
    public static String getStrTime(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /** ms -> "HH:mm" (the clock time of a record or a sign). */
    public static String getStrTimeHourAndMain(long time) {
        return format("HH:mm", time);
    }

    /** ms -> "yyyy-MM-dd HH:mm" (the day and clock time of a request or message). */
    public static String getStrTimeWithYearAndTime(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /** ms -> "yyyy-MM-dd". */
    public static String getStrTimeForShowtime(long time) {
        return format("yyyy-MM-dd", time);
    }

    /** seconds -> "mm:ss" (minutes go past 59 for long clips). */
    public static String sencondConvert(int seconds) {
        return formatTime(String.valueOf(seconds / 60)) + ":" + formatTime(String.valueOf(seconds % 60));
    }

    /** Minutes -> {hours, minutes} as text, for "h hours m minutes" displays. */
    public static String[] MinutesToHourTime(int minutes) {
        return new String[]{String.valueOf(minutes / 60), String.valueOf(minutes % 60)};
    }

    /** "yyyy-MM-dd HH:mm:ss" -> "HH:mm"; text that doesn't parse gives "". */
    public static String StringToHourTime(String time) {
        long stamp = StampToString(time);
        return stamp == 0 ? "" : format("HH:mm", stamp);
    }

    /** A challenge's check time, "yyyy-MM-dd HH:mm" -> ms. */
    public static long getCheckCheallgeTime(String time) {
        return StringToLongNoss(time);
    }

    /** The current local time split into fields (month 1-12, hour 0-23), not zero-padded. */
    public static com.brararen.idream.Entity.TimeBean GetTimeStrings() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        com.brararen.idream.Entity.TimeBean bean = new com.brararen.idream.Entity.TimeBean();
        bean.setYEAR(String.valueOf(c.get(java.util.Calendar.YEAR)));
        bean.setMONTH(String.valueOf(c.get(java.util.Calendar.MONTH) + 1));
        bean.setDAY(String.valueOf(c.get(java.util.Calendar.DAY_OF_MONTH)));
        bean.setHOUR(String.valueOf(c.get(java.util.Calendar.HOUR_OF_DAY)));
        bean.setMINUTE(String.valueOf(c.get(java.util.Calendar.MINUTE)));
        bean.setSECOND(String.valueOf(c.get(java.util.Calendar.SECOND)));
        return bean;
    }

    /** seconds -> "h:mm" (hours go past 23 for long runs). */
    public static String secondToHourMinute(int seconds) {
        return (seconds / 3600) + ":" + formatTime(String.valueOf(seconds % 3600 / 60));
    }

    /** The moment sleep began plus the minutes it took to fall asleep: {"time": "HH:mm", "date": Date}. */
    public static org.json.JSONObject GetFallSleepTime(String beginTime, Integer fallinSleep) {
        return com.brararen.idream.utils.DateUtils2.computeTimeAfter(beginTime, fallinSleep);
    }

    /** ms -> "yyyy-MM-dd" with the year (an expiry day). */
    public static String getStrTimeWithYear(long time) {
        return format("yyyy-MM-dd", time);
    }

    /** "yyyy-MM-dd HH:mm:ss" -> Date; text that doesn't parse gives the epoch. */
    public static Date StringToDate(String time) {
        return new Date(StampToString(time));
    }

    /** "yyyy-MM-dd" -> Date; text that doesn't parse gives the epoch. */
    public static Date StringToDateNoHous(String time) {
        return new Date(parse("yyyy-MM-dd", time));
    }
}
