package com.brararen.idream.utils;

import java.math.BigDecimal;

/** Money shown to the user: prices come in fen and are divided for display. */
public class PriceUtils {

    /** value / divisor rounded half up to scale places, as text ("1990", 100, 2 gives "19.90"). */
    public static String divide(double value, double divisor, int scale) {
        return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(divisor), scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
