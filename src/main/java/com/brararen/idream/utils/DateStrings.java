package com.brararen.idream.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Today's date as the "yyyy-MM-dd" text the alarm and cache code compares and parses. */
public class DateStrings {

    public static String currentDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static String today() {
        return currentDate();
    }

    public static String todayString() {
        return currentDate();
    }

    public static String getCurrentDate() {
        return currentDate();
    }
}
