package com.belvovio.watermark.internal.util;

/**
 * Conversions of the HTML exporter: a checked cast that gives null where the value is of
 * another type, and points (1/72 inch) to CSS pixels (1/96 inch).
 */
public final class ConvertUtil {
    private ConvertUtil() {
    }

    /** The value as the type, or null where it is null or not of the type (C#'s as). */
    public static <T> T asType(Object value, Class<T> type) {
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /** A length in points as CSS pixels: 96 to the inch against 72 points. */
    public static double pointToPixel(double points) {
        return points * 96.0 / 72.0;
    }
}
