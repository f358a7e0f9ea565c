package com.belvovio.watermark.internal.shaded.lib.pd.internal.ms.System;

/**
 * Integer text (.NET Int32.ToString(provider)).
 */
public final class IntHelper {
    private IntHelper() {
    }

    /** The decimal digits, a minus sign before a negative value (the provider's invariant symbols). */
    public static String format(int value, Object provider) {
        return Integer.toString(value);
    }

    /** The decimal digits (.NET Int32.ToString()). */
    public static String toText(int value) {
        return Integer.toString(value);
    }
}
