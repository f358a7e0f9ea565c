package com.belvovio.watermark.internal.core.api.impl.engine.lang;

import java.math.BigDecimal;

/** Float helpers of the SVG text layout. */
public final class FloatUtils {
    private FloatUtils() {
    }

    /**
     * The shortest text that reads back as the value, in the invariant culture (.NET
     * Single.ToString()): no exponent, no trailing ".0".
     */
    public static String format(float value) {
        if (Float.isNaN(value)) {
            return "NaN";
        }
        if (Float.isInfinite(value)) {
            return value > 0 ? "Infinity" : "-Infinity";
        }
        if (value == 0) {
            return "0";
        }
        return new BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
    }

    /** Whether the two values differ by no more than the float epsilon of their size. */
    public static boolean nearlyEquals(float a, float b) {
        if (a == b) {
            return true;
        }
        float tolerance = Math.ulp(Math.max(Math.abs(a), Math.abs(b)));
        return Math.abs(a - b) <= tolerance;
    }
}
