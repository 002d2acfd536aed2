/*
 * Maps a millisecond timestamp to a zodiac sign name by turning its month and day into a month.day
 * decimal and testing it against twelve fixed date ranges.
 */
package com.brararen.idream.utils;

public class ZodiacUtils {

    /**
     * The order must match the indices picked in getZodiacSign.
     */
    public static final String[] signNames = new String[]
            {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "魔羯座", "水瓶座", "双鱼座"};

    public static String getZodiacSign(long mills) {
        String dateTime = DateUtils2.formatDateTime(mills);

        // Assumes the formatted string has a two-digit month at positions 5-6 and the day at 8-9.
        int month = Integer.parseInt(dateTime.substring(5, 7));
        int day = Integer.parseInt(dateTime.substring(8, 10));

        // Days below 10 get a leading zero so 2 April becomes 4.02 and stays apart from 20 April,
        // which parses as 4.2, the start of index 1.
        Double doubleDate = Double.parseDouble(day < 10 ? month + ".0" + day : month + "." + day);

        int indexOfSign = -1;

        if (3.21 <= doubleDate && 4.19 >= doubleDate) {
            indexOfSign = 0;
        } else if (4.2 <= doubleDate && 5.2 >= doubleDate) {
            indexOfSign = 1;
        } else if (5.21 <= doubleDate && 6.21 >= doubleDate) {
            indexOfSign = 2;
        } else if (6.22 <= doubleDate && 7.22 >= doubleDate) {
            indexOfSign = 3;
        } else if (7.23 <= doubleDate && 8.22 >= doubleDate) {
            indexOfSign = 4;
        } else if (8.23 <= doubleDate && 9.22 >= doubleDate) {
            indexOfSign = 5;
        } else if (9.23 <= doubleDate && 10.23 >= doubleDate) {
            indexOfSign = 6;
        } else if (10.24 <= doubleDate && 11.22 >= doubleDate) {
            indexOfSign = 7;
        } else if (11.23 <= doubleDate && 12.21 >= doubleDate) {
            indexOfSign = 8;
        } else if (12.22 <= doubleDate && 12.31 >= doubleDate || 1.01 <= doubleDate && 1.19 >= doubleDate) {
            indexOfSign = 9;
        } else if (1.2 <= doubleDate && 2.18 >= doubleDate) {
            indexOfSign = 10;
        } else if (2.19 <= doubleDate && 3.2 >= doubleDate) {
            indexOfSign = 11;
        }

        // Every real date falls in one of the ranges above, so this only catches other month or
        // day values.
        if (indexOfSign == -1) {
            return signNames[2];
        } else {
            return signNames[indexOfSign];
        }
    }
}
