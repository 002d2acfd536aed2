package com.brararen.idream.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats and parses dates with a given pattern in the device's time zone.
 */
public class DateUtils {

    public static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(String pattern, Date date) {
        return format(pattern, date);
    }

    /** The date the text gives, or null when it does not match the pattern. */
    public static Date parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static Date parseDate(String pattern, String text) {
        return parse(pattern, text);
    }

    /** Today's date as the report calendar writes its days, "yyyy-MM-dd". */
    public static String getToday() {
        return format("yyyy-MM-dd", new Date());
    }
}
