package com.belvovio.watermark.internal.pdf.internal.ms.System;

/** The .NET Math members the pdf engine calls, over java.lang.Math. */
public final class SystemMath {
    private SystemMath() {
    }

    /** The larger of the two values; NaN when either is NaN, as .NET Math.Max. */
    public static float max(float a, float b) {
        return Math.max(a, b);
    }
}
