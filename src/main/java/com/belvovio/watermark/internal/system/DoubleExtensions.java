package com.belvovio.watermark.internal.system;

import com.belvovio.watermark.internal.system.xml.LongConverter;

/**
 * Double helpers (.NET Double statics): NaN and infinity tests, and invariant text.
 */
public final class DoubleExtensions {
    private DoubleExtensions() {
    }

    public static boolean isNaN(double value) {
        return Double.isNaN(value);
    }

    /** Positive or negative infinity. */
    public static boolean isInfinity(double value) {
        return Double.isInfinite(value);
    }

    /** The invariant text of the value. */
    public static String toText(double value) {
        return LongConverter.formatDouble(value);
    }
}
