package com.brararen.idream.Myutils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date for the alarm and challenge screens.
 */
public class TimeFaction {

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /** The time now: {hour of day, minute}. */
    public static int[] getTime() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        return new int[]{c.get(java.util.Calendar.HOUR_OF_DAY), c.get(java.util.Calendar.MINUTE)};
    }

    /** This month: {year, month 1-12}. */
    public static int[] getYear() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        return new int[]{c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1};
    }

    /** ms -> the day "yyyy-MM-dd" (a report's key once the dashes are dropped). */
    public static String getShowTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }
}
