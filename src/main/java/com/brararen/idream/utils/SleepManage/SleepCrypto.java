package com.brararen.idream.utils.SleepManage;

import com.brararen.idream.SleepManage.SleepCalculate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The sleep-time rules the report download applies to a server report: whether a sleep counts as
 * a night sleep, and the day it is shown under. Both are the tree's own rules (SleepCalculate);
 * nothing is ciphered or deciphered here.
 */
public class SleepCrypto {

    /** A sleep starting ("yyyy-MM-dd HH:mm:ss") before 10:00 or from 16:00 on is a night sleep. */
    public static boolean isNightSleep(String beginTime) {
        return SleepCalculate.isNightSleep(beginTime);
    }

    /**
     * The day ("yyyy-MM-dd") a sleep starting at start (ms) is shown under, in the given zone (the
     * phone's when null): a start before 06:00 belongs to the day before.
     */
    public static String getShowTime(long start, TimeZone timeZone) {
        TimeZone zone = timeZone == null ? TimeZone.getDefault() : timeZone;
        Calendar calendar = Calendar.getInstance(zone);
        calendar.setTime(new Date(start));
        if (calendar.get(Calendar.HOUR_OF_DAY) < 6) {
            calendar.add(Calendar.DAY_OF_YEAR, -1);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        format.setTimeZone(zone);
        return format.format(calendar.getTime());
    }
}
