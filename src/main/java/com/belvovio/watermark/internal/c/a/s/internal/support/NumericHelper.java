package com.belvovio.watermark.internal.c.a.s.internal.support;

import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.system.xml.LongConverter;

/**
 * Text of numbers as .NET's Double.ToString(format, provider) gives it.
 */
public final class NumericHelper {
    private NumericHelper() {
    }

    /**
     * The text of the value for the round-trip ("R") or general ("G") format: the shortest digits
     * that read back as the same value, in fixed notation for exponents from -5 to 14, else as
     * d.dddE+xx; the decimal separator is the culture's.
     */
    public static String formatNumber(double value, String format, CultureInfo culture) {
        String text = LongConverter.formatDouble(value);
        if (culture == null) {
            return text;
        }
        return text.replace(".", culture.getNumberFormat().getNumberDecimalSeparator());
    }

    /**
     * Whether the two values are equal within the rounding of double arithmetic (as WPF's
     * DoubleUtil.AreClose).
     */
    public static boolean isApproxEqual(double a, double b) {
        return com.belvovio.watermark.internal.util.FloatUtil.areClose(a, b);
    }
}
