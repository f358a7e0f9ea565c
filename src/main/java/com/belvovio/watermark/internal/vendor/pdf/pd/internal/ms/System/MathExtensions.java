package com.belvovio.watermark.internal.vendor.pdf.pd.internal.ms.System;

/**
 * The .NET Math.Min and Math.Max of doubles: NaN when either value is NaN.
 */
public final class MathExtensions {
    private MathExtensions() {
    }

    public static double min(double a, double b) {
        return Math.min(a, b);
    }

    public static double max(double a, double b) {
        return Math.max(a, b);
    }
}
