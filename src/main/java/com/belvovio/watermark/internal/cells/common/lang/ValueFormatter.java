package com.belvovio.watermark.internal.cells.common.lang;

/**
 * Formats a value as text in the invariant culture, as .NET Convert.ToString does: null as the
 * empty string, anything else by its own text (a date as MM/dd/yyyy HH:mm:ss).
 */
public final class ValueFormatter {
    private ValueFormatter() {
    }

    public static String format(Object value) {
        return value == null ? "" : value.toString();
    }
}
