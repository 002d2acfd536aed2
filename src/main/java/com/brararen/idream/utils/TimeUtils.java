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
}
