package com.brararen.idream.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Texts for durations and times of day.
 */
public class TimeUtils {

    /** Seconds as "mm:ss", e.g. 125 gives "02:05"; an hour or more as "h:mm:ss". */
    public static String formatDuration(int seconds) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** Minutes as hours and minutes, e.g. 90 gives "1h30min" and 45 gives "45min". */
    public static String formatDuration(Context context, int minutes) {
        return formatMinutes(minutes);
    }

    public static String formatMinutes(int minutes) {
        int h = minutes / 60;
        int m = minutes % 60;
        if (h == 0) {
            return m + "min";
        }
        return m == 0 ? h + "h" : h + "h" + m + "min";
    }

    /** A time in milliseconds as the time of day "HH:mm". */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /** Two digits, e.g. 5 gives "05". */
    public static String formatNumber(int number) {
        return String.format(Locale.US, "%02d", number);
    }

    // members for the screen users
    /** A time in milliseconds as "yyyy-MM-dd HH:mm:ss" in the given zone (the phone's when null). */
    public static String formatTimeInZone(long millis, java.util.TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        if (timeZone != null) {
            format.setTimeZone(timeZone);
        }
        return format.format(new Date(millis));
    }

    /** A time in milliseconds as the date "yyyy-MM-dd". */
    public static String formatDate(Long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    /** A "yyyy-MM-dd HH:mm:ss" time in milliseconds; 0 when it cannot be read. */
    public static long parseTime(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime();
        } catch (java.text.ParseException | NullPointerException e) {
            return 0;
        }
    }
}
