package com.belvovio.watermark.internal.chart.layout;

import java.math.BigDecimal;

/**
 * Sums and differences of axis values taken on their decimal forms, so that the binary error of
 * a double does not pile up over the ticks (0.3 - 0.1 gives 0.2, not 0.19999999999999998).
 */
final class PrecisionMath
{
    private PrecisionMath()
    {
    }

    /**
     * The number of decimal places of the value's shortest decimal form: 0.25 gives 2, 10 gives 0.
     */
    static int countSignificantDigits(double value)
    {
        if (Double.isNaN(value) || Double.isInfinite(value))
        {
            return 0;
        }

        return Math.max(0, BigDecimal.valueOf(value).stripTrailingZeros().scale());
    }

    /**
     * a - b, taken on the decimal forms of a and b.
     */
    static double subtractRounded(double a, double b)
    {
        if (Double.isNaN(a) || Double.isInfinite(a) || Double.isNaN(b) || Double.isInfinite(b))
        {
            return a - b;
        }

        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    /**
     * a + b, taken on the decimal forms of a and b.
     */
    static double addRounded(double a, double b)
    {
        if (Double.isNaN(a) || Double.isInfinite(a) || Double.isNaN(b) || Double.isInfinite(b))
        {
            return a + b;
        }

        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }
}
