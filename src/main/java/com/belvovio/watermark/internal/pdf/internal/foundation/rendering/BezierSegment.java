package com.belvovio.watermark.internal.pdf.internal.foundation.rendering;

/**
 * A path segment that is one cubic Bézier curve.
 */
public class BezierSegment {
    private final BezierCurve curve;

    public BezierSegment(BezierCurve curve) {
        this.curve = curve;
    }

    public BezierCurve getCurve() {
        return curve;
    }
}
