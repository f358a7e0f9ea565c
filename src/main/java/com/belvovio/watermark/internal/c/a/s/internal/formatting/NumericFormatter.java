package com.belvovio.watermark.internal.c.a.s.internal.formatting;

import com.belvovio.watermark.internal.c.a.s.internal.support.IFormatProvider;
import com.belvovio.watermark.internal.util.StringHelper;

/**
 * Formats a boxed number with a .NET numeric format text ("X2", "D4", "F2", "N0"...).
 */
public final class NumericFormatter {

    private NumericFormatter() {
    }

    /**
     * The text of the number as a "{0:format}" placeholder gives it. The format is the invariant
     * one whatever the provider: the culture number formats are not built.
     *
     * @param value the boxed number
     * @param format the format text, or null for the plain text of the number
     * @param provider the provider the caller was given
     * @return the text of the number
     */
    public static String format(Object value, String format, IFormatProvider provider) {
        if (format == null || format.length() == 0) {
            return StringHelper.format("{0}", value);
        }
        return StringHelper.format("{0:" + format + "}", value);
    }
}
