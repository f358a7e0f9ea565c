package com.belvovio.watermark.internal.c.a.pd.internal.math;

import com.belvovio.watermark.internal.c.a.pd.internal.drawing.PaperSize;

/**
 * Comparisons of measures within a tolerance.
 */
public final class FloatComparer {

    private FloatComparer() {
    }

    /**
     * Whether the widths and the heights each differ by at most tolerance. The orientation
     * counts: a size does not match its own rotation.
     */
    public static boolean nearlyEqual(PaperSize a, PaperSize b, double tolerance) {
        return Math.abs(a.getWidth() - b.getWidth()) <= tolerance
                && Math.abs(a.getHeight() - b.getHeight()) <= tolerance;
    }
}
