package com.belvovio.watermark.internal.chart.layout.core.internal.lang;

import com.belvovio.watermark.internal.system.Convert;

/**
 * The text of a double as .NET's invariant culture writes it.
 */
public final class DoubleFormatter
{
    private DoubleFormatter()
    {
    }

    public static String formatDouble(double value)
    {
        return Convert.toString(value);
    }
}
