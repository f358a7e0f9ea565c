package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

import com.belvovio.watermark.internal.system.Convert;

/**
 * .NET Convert.ChangeType: the value converted to the type given.
 */
public final class ah {
    private ah() {
    }

    /** Convert.ToBase64String: the bytes in Base64 (RFC 4648, 4) without line breaks. */
    public static String m1(byte[] value) {
        return java.util.Base64.getEncoder().encodeToString(value);
    }

    public static <T> T a(Object value, Class<T> type) {
        return Convert.changeType(value, type);
    }

    /**
     * Convert.ToInt32 of a double: rounded to the nearest integer, a half to the even one (2.5
     * gives 2, 3.5 gives 4); a value out of the Int32 range throws.
     */
    public static int m7(Double value) {
        double rounded = Math.rint(value.doubleValue());
        if (Double.isNaN(rounded) || rounded < Integer.MIN_VALUE || rounded > Integer.MAX_VALUE) {
            throw new ArithmeticException("Value was either too large or too small for an Int32.");
        }
        return (int) rounded;
    }
}
