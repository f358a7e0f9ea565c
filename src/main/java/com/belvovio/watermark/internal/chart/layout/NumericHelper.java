package com.belvovio.watermark.internal.chart.layout;

/**
 * Number helpers of the chart layout: .NET's Math.Truncate, the NaN and infinity tests, and the
 * difference of two values rounded to the significant digits they carry.
 */
final class NumericHelper
{
    private NumericHelper()
    {
    }

    /** The whole part of the value, its fraction dropped toward zero: 2.7 gives 2, -2.7 gives -2. */
    static double truncate(double value)
    {
        return value < 0 ? Math.ceil(value) : Math.floor(value);
    }

    static boolean isNaN(double value)
    {
        return Double.isNaN(value);
    }

    static boolean isNanOrInfinite(double value)
    {
        return Double.isNaN(value) || Double.isInfinite(value);
    }

    /** value1 - value2 rounded to the larger count of significant digits of the two (ChartLayoutHelper). */
    static double subtractRounded(double value1, double value2)
    {
        return ChartLayoutHelper.subtractRounded(value1, value2);
    }
}
