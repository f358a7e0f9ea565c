package com.belvovio.watermark.internal.drawing.graphics.system.arrays;

import com.belvovio.watermark.internal.util.NumberHelper;

/** Number parsing as .NET Single.TryParse does it (NumberStyles.Float | AllowThousands). */
public final class NumberFormatter {
    private NumberFormatter() {
    }

    /** Reads the text as a float into result[0]; false (and 0) when it does not read. */
    public static boolean tryParse(String text, float[] result) {
        double[] value = new double[1];
        boolean parsed = NumberHelper.tryParseDouble(text, 231, null, value);
        result[0] = parsed ? (float) value[0] : 0f;
        return parsed;
    }
}
