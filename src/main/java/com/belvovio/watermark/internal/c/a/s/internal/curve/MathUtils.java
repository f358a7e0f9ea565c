package com.belvovio.watermark.internal.c.a.s.internal.curve;

/**
 * Float helpers of the stroke offsetting (pathalignment).
 */
public final class MathUtils {
    private MathUtils() {
    }

    /**
     * Writes at result[offset], result[offset + 1] the point where the line through (x1, y1) and
     * (x2, y2) meets the line through (x3, y3) and (x4, y4): the control point of an offset
     * quadratic segment. Parallel lines give non-finite coordinates, which the callers test for.
     */
    public static void computeControlPoints(float x1, float y1, float x2, float y2,
                                            float x3, float y3, float x4, float y4,
                                            float[] result, int offset) {
        final float dx1 = x2 - x1;
        final float dy1 = y2 - y1;
        final float dx2 = x4 - x3;
        final float dy2 = y4 - y3;
        final float det = dx1 * dy2 - dy1 * dx2;
        final float t = ((x3 - x1) * dy2 - (y3 - y1) * dx2) / det;
        result[offset] = x1 + t * dx1;
        result[offset + 1] = y1 + t * dy1;
    }

    /**
     * True when a and b differ by at most eps.
     */
    public static boolean isEqualWithin(float a, float b, float eps) {
        return Math.abs(a - b) <= eps;
    }

    /**
     * Writes at result[offset], result[offset + 1] the point where the line through (x1, y1) and
     * (x2, y2) meets the line through (x3, y3) and (x4, y4); parallel lines give non-finite
     * coordinates.
     */
    public static void intersectLines(float x1, float y1, float x2, float y2,
                                      float x3, float y3, float x4, float y4,
                                      float[] result, int offset) {
        computeControlPoints(x1, y1, x2, y2, x3, y3, x4, y4, result, offset);
    }
}
