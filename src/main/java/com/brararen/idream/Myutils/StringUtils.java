package com.brararen.idream.Myutils;

/**
 * Text helpers of the older classes.
 */
public class StringUtils {

    /** True for null, "" and the text "null" that JSON fields carry. */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0 || "null".equals(text);
    }

    /** Counts as shown on cards: below 10000 as they are, above in units of ten thousand ("1.2w"). */
    public static String formatNumber(int number) {
        if (number < 10000) return String.valueOf(number);
        return String.format(java.util.Locale.US, "%.1fw", number / 10000.0);
    }
}
