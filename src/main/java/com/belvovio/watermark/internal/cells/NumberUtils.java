package com.belvovio.watermark.internal.cells;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Number conversions as .NET makes them.
 */
final class NumberUtils {
    private NumberUtils() {
    }

    /**
     * A double as a decimal (.NET Convert.ToDecimal(double)): at most 15 significant digits.
     */
    static BigDecimal toDecimal(double value) {
        return new BigDecimal(value, new MathContext(15));
    }

    static double toDouble(BigDecimal value) {
        return value.doubleValue();
    }
}
