package com.belvovio.watermark.internal.shaded.lib.pd.internal.globalization;

/**
 * The symbols numbers are written with (.NET NumberFormatInfo): the invariant culture's, a point
 * before the decimals and a comma between thousands.
 */
public final class NumberFormat {
    private static final NumberFormat INVARIANT = new NumberFormat();

    private NumberFormat() {
    }

    public static NumberFormat getInvariantInfo() {
        return INVARIANT;
    }
}
