package com.belvovio.watermark.internal.chart.layout.core.internal.system;

import com.belvovio.watermark.internal.calendars.NumberFormatInfo;
import com.belvovio.watermark.internal.system.DoubleExtensions;

/**
 * The text of a number in the current culture, as .NET's Double.ToString() gives it: the general
 * form with up to 15 significant digits and the culture's decimal separator.
 */
public final class NumericText
{
    private NumericText()
    {
    }

    public static String formatDouble(double value)
    {
        return DoubleExtensions.toText(value).replace(".", NumberFormatInfo.getReadOnlyInstance().getNumberDecimalSeparator());
    }
}
