/*
 * Rounds doubles to a given number of decimal places in any RoundingMode by passing them through
 * BigDecimal. Each roundX method only fixes the mode passed to round.
 */
package com.weldera.andfk.app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathUtils {
    public static double round(double value, int scale, RoundingMode roundingMode) {
        return toBigDecimal(value).setScale(scale, roundingMode).doubleValue();
    }

    public static double roundCeiling(double value, int scale) {
        return round(value, scale, RoundingMode.CEILING);
    }

    public static double roundDown(double value, int scale) {
        return round(value, scale, RoundingMode.DOWN);
    }

    public static double roundFloor(double value, int scale) {
        return round(value, scale, RoundingMode.FLOOR);
    }

    public static double roundHalfDown(double value, int scale) {
        return round(value, scale, RoundingMode.HALF_DOWN);
    }

    public static double roundHalfEven(double value, int scale) {
        return round(value, scale, RoundingMode.HALF_EVEN);
    }

    public static double roundHalfUp(double value, int scale) {
        return round(value, scale, RoundingMode.HALF_UP);
    }

    public static double roundUp(double value, int scale) {
        return round(value, scale, RoundingMode.UP);
    }

    public static BigDecimal toBigDecimal(double value) {
        // String.valueOf gives the shortest decimal form, so 2.675 stays exactly 2.675 and HALF_UP
        // gives 2.68. new BigDecimal(2.675) would be 2.67499… and give 2.67. NaN and infinities
        // throw NumberFormatException.
        return new BigDecimal(String.valueOf(value));
    }
}
