package com.brararen.idream.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Number helpers for prices. */
public class NumberUtils {

    /** value / divisor, rounded half up to scale decimals (1990 / 100.0 to 2 places is 19.9). */
    public static double divide(double value, double divisor, int scale) {
        return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(divisor), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
