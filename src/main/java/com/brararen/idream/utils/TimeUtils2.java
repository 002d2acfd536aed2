package com.brararen.idream.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Times of the sleep records ("yyyy-MM-dd HH:mm:ss", as SleepRecord keeps its begin and end) in milliseconds.
 */
public class TimeUtils2 {

    /** The record time in milliseconds; 0 when it is missing or cannot be read. */
    public static long toMillis(String time) {
        if (time == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
