package com.brararen.idream.Myutils;

import java.util.Calendar;

/**
 * Text shown for a user's details.
 */
public class SetTextUtil {

    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
    /** The day of each month (January first) on which the next sign begins. */
    private static final int[] START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /** The star sign of a birthday given in ms. */
    public static String getConstellation(long birth) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(birth);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int index = day < START_DAYS[month] ? month : (month + 1) % 12;
        return SIGNS[index];
    }
}
