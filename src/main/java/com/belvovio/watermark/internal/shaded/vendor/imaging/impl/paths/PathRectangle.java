/*
 * Wraps one BezierCurve as a PathSegment, so a curve can stand in a figure's segment array; the
 * curve is stored unchecked.
 */
package com.belvovio.watermark.internal.shaded.vendor.imaging.impl.paths;

import com.belvovio.watermark.internal.shaded.vendor.graphics.core.rendering.PathSegment;

/**
 * A curved segment: one cubic Bezier curve.
 */
public class PathRectangle extends PathSegment {
    private final BezierCurve curve;

    public PathRectangle(BezierCurve curve) {
        this.curve = curve;
    }

    public BezierCurve getCurve() {
        return curve;
    }
}
