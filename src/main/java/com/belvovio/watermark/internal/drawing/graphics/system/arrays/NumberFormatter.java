package com.belvovio.watermark.internal.drawing.graphics.system.arrays;

import com.belvovio.watermark.internal.util.NumberHelper;

/** Number parsing as .NET Single.TryParse does it (NumberStyles.Float | AllowThousands). */
public final class NumberFormatter {
    private NumberFormatter() {
    }

    /**
     * Reads the text as a float (.NET Single.Parse(text, provider), NumberStyles.Float |
     * AllowThousands), the provider taken as the invariant one; a text that does not read throws.
     */
    public static float parseFloat(String text, com.belvovio.watermark.internal.drawing.graphics.runtime.lang.globalization.InvariantCulture culture) {
        return (float) NumberHelper.parseDouble(text, 231);
    }

    /** The value in the custom format (.NET Single.ToString(format)), in the current culture. */
    public static String format(float value, String format) {
        return new java.text.DecimalFormat(format).format(value);
    }

    /** .NET Single.ToString(): the shortest text that reads back, in the invariant culture. */
    public static String format(float value) {
        return com.belvovio.watermark.internal.core.api.impl.engine.lang.FloatUtils.format(value);
    }

    /** .NET Single.ToString(provider), the provider taken as the invariant one. */
    public static String format(float value, com.belvovio.watermark.internal.system.CultureInfo provider) {
        return com.belvovio.watermark.internal.core.api.impl.engine.lang.FloatUtils.format(value);
    }

    /** The same as isEqual. */
    public static boolean areEqual(float a, float b) {
        return isEqual(a, b);
    }

    /** .NET Single.Equals: the same value (NaN equals NaN). */
    public static boolean isEqual(float a, float b) {
        return Float.compare(a, b) == 0 || a == b;
    }

    /** Reads the text as a float into result[0]; false (and 0) when it does not read. */
    public static boolean tryParse(String text, float[] result) {
        double[] value = new double[1];
        boolean parsed = NumberHelper.tryParseDouble(text, 231, null, value);
        result[0] = parsed ? (float) value[0] : 0f;
        return parsed;
    }
}
