/*
 * Date and time helpers built on SimpleDateFormat and Calendar in the default time zone:
 * formatting millis into fixed patterns, parsing fixed-pattern strings back to millis, splitting
 * HH:mm strings and minute counts, and computing the next alarm time used by AlarmUtils. Parsers
 * that return long give 0 on a parse error instead of throwing, and parseDate gives null. Each
 * call builds its own SimpleDateFormat, so no formatter instance is shared between callers.
 */
package com.brararen.idream.utils;

import com.brararen.idream.ui.widget.timeview.TimeBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DateUtils2 {
    /**
     * Snapshot of the current local time as unpadded strings; month is shifted by one because
     * Calendar months start at 0, so 09:05 on the 5th gives hour "9", minute "5" and day "5".
     */
    public static TimeBean currentDateTime() {
        GregorianCalendar c = new GregorianCalendar(Locale.CHINA);
        String year = c.get(GregorianCalendar.YEAR) + "";
        String month = (c.get(GregorianCalendar.MONTH)+1) + "";
        String date = c.get(GregorianCalendar.DAY_OF_MONTH) + "";
        String minute = c.get(GregorianCalendar.MINUTE) + "";
        String hourNum = c.get(GregorianCalendar.HOUR_OF_DAY) + "";
        String sec = c.get(GregorianCalendar.SECOND) + "";
        TimeBean bean = new TimeBean();
        bean.setYear(year);
        bean.setMonth(month);
        bean.setDay(date);
        bean.setHour(hourNum);
        bean.setMinute(minute);
        bean.setSecond(sec);
        return bean;
    }

    /**
     * @param t1 时间（毫秒）
     * @param t2 时间（毫秒）
     * @return t1和t2是否同一天
     */
    public static boolean isSameDay(long t1, long t2) {
        // Compares yyyy-MM-dd renderings, so two instants count as one day only if they share a
        // calendar date in the default time zone; 23:59 and the 00:00 a minute later are different
        // days.
        String str1 = formatMillis(t1, "yyyy-MM-dd");
        String str2 = formatMillis(t2, "yyyy-MM-dd");
        return str1.equals(str2);
    }

    /**
     * 单数月及日，补零
     *
     * @param onedigit
     * @return String
     */
    public static String padTwoDigits(String onedigit) {
        // Parses then pads: "7" gives "07", "07" stays "07", "12" stays "12"; a non-numeric string
        // throws NumberFormatException.
        int x = Integer.parseInt(onedigit);
        String getValue = x < 10 ? "0" + x : x + "";
        return getValue;
    }

    /**
     * 解析日期,
     *
     * @param parseTime
     * @return Date
     */
    public static Date parseDate(String parseTime) {
        Date date = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // On failure the exception is only printed and null is returned, so callers have to
            // check the result.
            date = format.parse(parseTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 解析日期，返回毫秒
     *
     * @param parseTime
     * @return long
     */
    public static long parseDateToMillis(String parseTime) {
        Date date = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = format.parse(parseTime);
        } catch (ParseException e) {
            e.printStackTrace();
            // 0 is returned on a parse error, so callers cannot tell it apart from a parsed
            // instant at the epoch.
            return 0;
        }
        return date.getTime();
    }

    /**
     * 解析时分，返回毫秒
     *
     * @param parseTime
     * @return long
     */
    public static long parseTimeToMillis(String parseTime) {
        Date date = null;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        try {
            // With only HH:mm the date part falls on the epoch day, so the result is the time of
            // day shifted by the default zone; in a UTC zone "01:30" gives 5400000.
            date = format.parse(parseTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return date.getTime();
    }
    /**
     * 解析时间年月日时分，返回毫秒
     *
     * @param parseTime
     * @return long
     */
    public static long parseDateMinuteToMillis(String parseTime) {
        Date date = null;
        // SimpleDateFormat.parse ignores text after the match, so a string that also carries
        // seconds still parses here to the minute.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            date = format.parse(parseTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return date.getTime();
    }

    /**
     * 解析时间年月日时分秒，返回毫秒
     *
     * @param parseTime
     * @return long
     */
    public static long parseDateTimeToMillis(String parseTime) {
        Date date = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = format.parse(parseTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return date.getTime();
    }

    /**
     * 解析时间年月日时分秒，返回毫秒
     *
     * @param parseTime
     * @return long
     */
    public static long parseDateTimeSecondsToMillis(String parseTime) {
        Date date = null;
        // Same pattern and 0-on-error rule as parseDateTimeToMillis.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = format.parse(parseTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return date.getTime();
    }

    /**
     * 格式化时间
     *
     * @return String
     */
    public static String formatMillis(long times, String pattern) {
        // Any exception, such as an invalid pattern letter, yields an empty string instead of
        // propagating.
        SimpleDateFormat format = null;
        String date = null;
        try {
            format = new SimpleDateFormat(pattern);
            date = format.format(new Date(times));
        } catch (Exception e) {
            e.printStackTrace();
            date = "";
        }
        return date;
    }

    /**
     * Calculate alarm time
     * @param alarmTime ex:07:00
     * @param daysOfWeek 2,3,4,6,7
     * Return the this alarm time millis
     */
    public static long nextAlarmMillis(String alarmTime, String daysOfWeek) {
        // Only one candidate day is tried: today at the alarm time, or tomorrow if that has
        // passed. At 08:00 on a Monday with "07:00" and "2,3,4,6,7" the candidate is Tuesday
        // 07:00, DAY_OF_WEEK 3, which is listed, so its millis are returned; if the candidate day
        // is not listed, -1 is returned without searching later days.
        Calendar alarmStamp = DateUtils2.parseTodayTime(alarmTime);
        long nextMillis = -1;
        if (alarmStamp.before(Calendar.getInstance())) {
            alarmStamp.add(Calendar.DAY_OF_YEAR, 1);
        }
        Calendar calendar = alarmStamp;
        // Matching uses String.contains on the Calendar day number (Sunday 1 to Saturday 7), so
        // the list works with any separator.
        if (daysOfWeek.contains(calendar.get(Calendar.DAY_OF_WEEK) + "")) {
            nextMillis = calendar.getTimeInMillis();
        } else {
            nextMillis = -1;
        }
        return nextMillis;
    }

    /**
     * @param alarmTime  15:15
     * @return This instant alamTime
     */
    public static Calendar parseTodayTime(String alarmTime) {
        // Expects "H:mm" or "HH:mm"; a string without a colon throws
        // ArrayIndexOutOfBoundsException on temp[1].
        String[] temp = alarmTime.split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(temp[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(temp[1]));
        calendar.set(Calendar.SECOND, 0);
        return calendar;
    }

    /**
     * @param time 21:16
     */
    public static int[] parseHourMinute(String time) {
        // "21:16" gives {21, 16}; values are not range-checked, so "25:70" gives {25, 70}.
        String temps[] = time.split(":");
        return new int[]{Integer.parseInt(temps[0]), Integer.parseInt(temps[1])};
    }

    /**
     * @param minutes  65
     * @return arrays(1,5)
     */
    public static String[] splitMinutes(int minutes) {
        // Integer split: 65 gives {"1", "5"} and 130 gives {"2", "10"}; parts are not zero-padded.
        int hours = minutes / 60;
        int min = minutes % 60;
        return new String[]{hours + "", min + ""};
    }

    /**
     * 计算制定时间 n 分钟后的时间点（时、分）
     */
    public static JSONObject computeTimeAfter(String origTimeP, int minutes) {
        JSONObject obj = new JSONObject();
        Date origTime = DateTools.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", origTimeP);
        // Minutes are added as milliseconds: 23:50 plus 20 gives "00:10", with the next day held
        // in the Date under "date".
        Date afterTime = new Date(origTime.getTime() + minutes * 60 * 1000);
        String availaleTime = DateTools.formatDate("HH:mm", afterTime);
        try {
            obj.put("time", availaleTime);
            // The value under "date" is the Date object itself, not a formatted string.
            obj.put("date", afterTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Translate the time in pattern HH:mm
     */
    public static String formatTimeOfDay(String time) {
        // Keeps only hours and minutes of a full date-time string, so a value ending in 07:05:30
        // becomes "07:05".
        return DateTools.formatDate("HH:mm", DateTools.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", time));
    }

    /**
     * 格式化时间戳
     *
     * @param timeStamp
     * @return String
     */
    public static String formatDateTime(long timeStamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(timeStamp);
        return format.format(date);
    }

    /**
     * 格式化时间戳
     *
     * @param timeStamp
     * @return String
     */
    public static String formatDateMinute(long timeStamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(timeStamp);
        return format.format(date);
    }

    /**
     * 格式化时间
     *
     * @param timeStamp
     * @return String
     */
    public static String formatTime(long timeStamp) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date(timeStamp);
        return format.format(date);
    }

    /**
     * 格式化时间
     *
     * @param timeStamp
     * @return String
     */
    public static String formatDate(long timeStamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(timeStamp);
        return format.format(date);
    }

    /**
     * 时间格式转换函数
     *
     * @param duration
     * @return String
     */
    public static String formatDuration(int duration) {
        // Input is seconds: 3725 gives "1小时2分钟5秒", since 3725 / 3600 = 1 and the remainder 125
        // splits into 2 minutes and 5 seconds.
        return duration / 3600 + "小时" + (duration % 3600) / 60 + "分钟" + (duration % 3600) % 60 + "秒";

    }

    /**
     * 格式化日期
     *
     * @param date
     * @return String
     */
    public static String formatDay(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 1分钟之后的时间
     *
     * @param today 格式 yyyy-MM-dd HH:mm
     * @return nextXiaoshuiTime
     */
    public static long oneMinuteLaterMillis(String today) {
        // Adding through Calendar lets 23:59 roll into 00:00 of the next day.
        Date date = DateTools.parseDateWithPattern("yyyy-MM-dd HH:mm", today);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, 1);
        long nextXiaoshuiTime = calendar.getTimeInMillis();
        return nextXiaoshuiTime;
    }

    /**
     * 根据秒数得到对应时间
     *
     * @param timeSeconds
     * @return String example:00:00:22
     */
    public static String formatElapsed(int timeSeconds) {
        StringBuilder mFormatBuilder;
        Formatter mFormatter;
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        int seconds = timeSeconds % 60;
        int minutes = (timeSeconds / 60) % 60;
        int hours = timeSeconds / 3600;
        mFormatBuilder.setLength(0);
        // Hours appear only when non-zero: 22 gives "00:22" and 3725 gives "1:02:05"; minutes wrap
        // at 60 but hours do not, so 90000 gives "25:00:00".
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }
}
