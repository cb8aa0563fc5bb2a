/*
 * Wraps BigDecimal so that string amounts are added, subtracted, multiplied and divided without
 * binary rounding errors, and returns doubles or plain strings.
 */
package com.solrinix.app.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic on the number strings the screens hold (prices, amounts, rates).
 * The "Rounding" forms give money: two decimals, half up.
 */
public class ComputeUtil {

    /** Scale of a plain division. */
    private static final int DIV_SCALE = 10;

    /**
     * Inputs must be numeric strings, and an empty one throws NumberFormatException; add("0.1",
     * "0.2") gives 0.3.
     */
    public static double add(String v1, String v2) {
        return new BigDecimal(v1).add(new BigDecimal(v2)).doubleValue();
    }

    public static String sub(String v1, String v2) {
        return new BigDecimal(v1).subtract(new BigDecimal(v2)).toPlainString();
    }

    public static double mul(String v1, String v2) {
        return new BigDecimal(v1).multiply(new BigDecimal(v2)).doubleValue();
    }

    public static String mulRounding(String v1, String v2) {
        // For example, 1.005 × 1 is rounded half up to "1.01".
        return new BigDecimal(v1).multiply(new BigDecimal(v2)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String div(String v1, String v2) {
        // A zero divisor throws ArithmeticException. Trailing zeros are stripped, so 10 / 4 gives
        // "2.5" and 10 / 5 gives "2".
        return new BigDecimal(v1).divide(new BigDecimal(v2), DIV_SCALE, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    public static String div(String v1, String v2, int scale) {
        return new BigDecimal(v1).divide(new BigDecimal(v2), scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String divRounding(String v1, String v2) {
        // For example, 10 / 3 gives "3.33", and zeros are kept, as in "2.50".
        return div(v1, v2, 2);
    }

    public static int compare(Double v1, Double v2) {
        // valueOf uses the double's shortest text, so 0.1 compares equal to 0.1; the result is -1,
        // 0 or 1.
        return BigDecimal.valueOf(v1).compareTo(BigDecimal.valueOf(v2));
    }
}
