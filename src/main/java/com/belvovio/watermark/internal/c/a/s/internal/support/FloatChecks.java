package com.belvovio.watermark.internal.c.a.s.internal.support;

/**
 * Tests of single-precision values as the presentation model keeps them: a length or spacing that
 * is not set holds NaN (.NET Single.NaN), so an unset value is a NaN one.
 */
public final class FloatChecks {
    private FloatChecks() {
    }

    /** Whether the value is not set (NaN). */
    public static boolean isUnset(float value) {
        return Float.isNaN(value);
    }

    /** .NET Single.IsNaN. */
    public static boolean isNaN(float value) {
        return Float.isNaN(value);
    }

    /** .NET Single.IsFinite: neither NaN nor an infinity. */
    public static boolean isFinite(float value) {
        return !Float.isNaN(value) && !Float.isInfinite(value);
    }
}
