package com.belvovio.watermark.internal.vendor.lib.pd.internal.ms.System;

/** The .NET Double members the text layout calls. */
public final class DoubleUtils {
    private DoubleUtils() {
    }

    /** Whether the value is not a number (.NET Double.IsNaN). */
    public static boolean isNaN(double value) {
        return Double.isNaN(value);
    }
}
