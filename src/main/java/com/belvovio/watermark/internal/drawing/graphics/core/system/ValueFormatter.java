/*
 * Integer.toString uses no locale, so the digits and minus sign are the same everywhere.
 */
package com.belvovio.watermark.internal.drawing.graphics.core.system;

/**
 * Formats numbers for messages, culture-invariant.
 */
public final class ValueFormatter {
    private ValueFormatter() {
    }

    public static String format(int value) {
        return Integer.toString(value);
    }
}
