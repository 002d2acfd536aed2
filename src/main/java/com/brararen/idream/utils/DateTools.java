/*
 * Static helpers that turn date strings into Date objects or second counts, format Dates, and pack
 * a string of weekday digits into a bitmask. Each method builds its own SimpleDateFormat per call.
 * Parse failures are swallowed and come back as 0 or null rather than being thrown.
 */
package com.brararen.idream.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTools {
    /**
     * Hyphen-only pattern, so its output holds no spaces or colons.
     */
    public static final SimpleDateFormat FILE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    public static final SimpleDateFormat COLON_TIME_FORMAT = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss");

    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Parses both values as yyyy-MM-dd HH:mm:ss and truncates the millisecond gap toward zero. For
     * example, 22:00:00 to 06:30:00 the next day gives 30600, and any parse failure gives 0.
     */
    public static long secondsBetween( String start, String stop )
    {// 睡眠、唤醒
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long result = 0;
        long diff;
        try
        {
            Date d2 = format.parse( stop );
            Date d1 = format.parse( start );

            diff = d2.getTime() - d1.getTime(); // 得到两者的毫秒数
            result = diff / 1000;
        }
        catch ( Exception ignored )
        {
        }

        // 计算结果
        return result;
    }

    public static Date parseDateWithPattern( final String pattern, final String date )
    {
        if (date == null) {
            return null;
        }
        // A null pattern falls back to yyyy-MM-dd HH:mm, and a string that fails to parse yields
        // null.
        String finalPattern = pattern == null ? "yyyy-MM-dd HH:mm" : pattern;
        SimpleDateFormat sdf = new SimpleDateFormat(finalPattern);
        Date time = null;
        try {
            time = sdf.parse(date);
        } catch (ParseException e) {
            //ignored.
        }
        return time;
    }

    public static String formatDate( final String pattern, Date date )
    {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public static String formatDay( Date date )
    {
        return formatDate("yyyy-MM-dd", date);
    }

    public static Date parseDay( final String date )
    {
        Date parsedDay = null;
        try
        {
            parsedDay = new SimpleDateFormat("yyyy-MM-dd").parse(date);
        }
        catch (Exception ignored)
        {
        }
        return parsedDay;
    }

    public static int weekdaysToBitmask( final String weekdays )
    {
        // Each digit found anywhere in the string sets one bit: 2 through 7 set bits 0 to 5, and 1
        // sets bit 6. Other characters and repeats add nothing, so "135" gives 64 + 2 + 8 = 74.
        int bitmask = 0;

        if (weekdays.contains("2")) bitmask += 1;

        if (weekdays.contains("3")) bitmask += 2;

        if (weekdays.contains("4")) bitmask += 4;

        if (weekdays.contains("5")) bitmask += 8;

        if (weekdays.contains("6")) bitmask += 16;

        if (weekdays.contains("7")) bitmask += 32;

        if (weekdays.contains("1")) bitmask += 64;

        return bitmask;
    }
}
