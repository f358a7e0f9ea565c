/*
 * Holds four Color3 values in curve order (start, first control, second control, end) and hands
 * each back through its getter. The constructor stores the references as given, with no null check
 * and no copy, so the curve shares those instances with whoever passed them in.
 */
package com.belvovio.watermark.internal.shaded.vendor.imaging.impl.paths;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;

/**
 * A cubic Bezier curve: start point, two control points, end point.
 */
public class BezierCurve {
    private final Color3 startPoint;
    private final Color3 firstControlPoint;
    private final Color3 secondControlPoint;
    private final Color3 endPoint;

    public BezierCurve(Color3 startPoint, Color3 firstControlPoint, Color3 secondControlPoint, Color3 endPoint) {
        this.startPoint = startPoint;
        this.firstControlPoint = firstControlPoint;
        this.secondControlPoint = secondControlPoint;
        this.endPoint = endPoint;
    }

    public Color3 getStartPoint() {
        return startPoint;
    }

    public Color3 getFirstControlPoint() {
        return firstControlPoint;
    }

    public Color3 getSecondControlPoint() {
        return secondControlPoint;
    }

    public Color3 getEndPoint() {
        return endPoint;
    }
}
