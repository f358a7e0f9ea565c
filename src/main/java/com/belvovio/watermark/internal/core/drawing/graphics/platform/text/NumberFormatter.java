package com.belvovio.watermark.internal.core.drawing.graphics.platform.text;

/** Integers as invariant-culture decimal text (.NET Int64.ToString(CultureInfo.InvariantCulture)). */
public final class NumberFormatter {
    private NumberFormatter() {
    }

    public static String format(long value) {
        return Long.toString(value);
    }
}
