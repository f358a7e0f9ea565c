package com.belvovio.watermark.internal.c.a.s.internal.numerics;

import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;

/**
 * Equality of floating-point values as the formats compare their settings: exact, with two NaNs
 * equal and infinities equal only when of the same sign.
 */
public final class FloatComparer {
    private FloatComparer() {
    }

    public static boolean areEqual(float left, float right) {
        return CoreUtils.floatEquals(left, right);
    }

    public static boolean floatEquals(float left, float right) {
        return areEqual(left, right);
    }
}
