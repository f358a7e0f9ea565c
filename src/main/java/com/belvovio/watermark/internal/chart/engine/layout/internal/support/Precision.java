package com.belvovio.watermark.internal.chart.engine.layout.internal.support;

/**
 * The comparison of layout values with zero.
 */
public final class Precision
{
    /** The spacing of doubles next to 1 (2 to the power -52). */
    private static final double EPSILON = Math.ulp(1.0);

    private Precision()
    {
    }

    /** Whether the value is zero, or nearer to zero than the precision of a double allows to tell apart. */
    public static boolean isNegligible(double value)
    {
        return Math.abs(value) < EPSILON;
    }
}
