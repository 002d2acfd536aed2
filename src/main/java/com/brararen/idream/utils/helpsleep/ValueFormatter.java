package com.brararen.idream.utils.helpsleep;

/**
 * The format of the entry.
 */

public class ValueFormatter {
    /**
     * Divides by 100 in floating point, so 250 gives "2.5" and 100 gives "1.0".
     */
    public static String format(double v){
        return (v / 100) + "";
    }
}
