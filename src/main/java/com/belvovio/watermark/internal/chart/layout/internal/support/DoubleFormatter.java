package com.belvovio.watermark.internal.chart.layout.internal.support;

import com.belvovio.watermark.internal.chart.layout.core.internal.system.NumericText;

/**
 * The text of a double as .NET's Double.ToString() writes it in the current culture.
 */
public final class DoubleFormatter
{
    private DoubleFormatter()
    {
    }

    public static String format(double value)
    {
        return NumericText.formatDouble(value);
    }
}
