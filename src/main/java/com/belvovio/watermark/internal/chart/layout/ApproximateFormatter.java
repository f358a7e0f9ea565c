package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.calendars.NumberFormatInfo;

/**
 * Shortens a number written with a fixed count of decimals, as a trendline's label shows its
 * R squared by default: the trailing zeros of the fraction go, and the decimal separator (the
 * current culture's) with them when no digit of the fraction is left. "0.9500" gives "0.95",
 * "1.0000" gives "1"; a number without a fraction stays as it is.
 */
final class ApproximateFormatter
{
    private ApproximateFormatter()
    {
    }

    static String format(String text)
    {
        if (text == null || text.length() == 0)
        {
            return "";
        }
        String separator = NumberFormatInfo.getReadOnlyInstance().getNumberDecimalSeparator();
        int point = text.lastIndexOf(separator);
        if (point < 0)
        {
            return text;
        }
        int end = text.length();
        while (end > point + separator.length() && text.charAt(end - 1) == '0')
        {
            end--;
        }
        if (end == point + separator.length())
        {
            end = point;
        }
        return text.substring(0, end);
    }
}
