package com.belvovio.watermark.internal.cells.platform.system;

/**
 * Conversion of values to numbers as .NET Convert does: a number by its value, a boolean as 1
 * or 0, a text parsed as a number.
 */
public final class NumberConverter {
    private NumberConverter() {
    }

    public static float toFloat(Object value) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1f : 0f;
        }
        if (value == null) {
            return 0f;
        }
        return Float.parseFloat(value.toString().trim());
    }
}
