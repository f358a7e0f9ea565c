package com.belvovio.watermark.internal.cells.engine.sheets.internal.support;

import com.belvovio.watermark.internal.calendars.NumberFormatInfo;
import com.belvovio.watermark.internal.chart.layout.core.internal.system.NumericText;
import com.belvovio.watermark.internal.dotnet.api.ms.core.numbers.NumberFormatting;

/**
 * The text of a number as .NET writes a double in the current culture: its general form
 * (Double.ToString()) or a custom numeric format (Double.ToString(format)).
 */
public final class NumberFormatter
{
    private NumberFormatter()
    {
    }

    public static String formatGeneral(double value)
    {
        return NumericText.formatDouble(value);
    }

    public static String formatWithPattern(double value, String pattern)
    {
        return NumberFormatting.formatDouble(pattern, value, NumberFormatInfo.getReadOnlyInstance());
    }
}
