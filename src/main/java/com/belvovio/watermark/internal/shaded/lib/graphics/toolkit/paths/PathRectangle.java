package com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;

/**
 * A quadratic Bezier segment (as TrueType outlines have): start point, control point and end;
 * or a cubic one, with a second control point (SVG 1.1, 8.3.6).
 */
public class PathRectangle extends PathShape {
    private final Color3 start;
    private final Color3 control;
    private final Color3 end;
    private final Color3 control2;

    public PathRectangle(Color3 start, Color3 control, Color3 end) {
        this.start = start;
        this.control = control;
        this.end = end;
        this.control2 = null;
    }

    /** A cubic Bezier segment: start point, two control points and end. */
    public PathRectangle(Color3 start, Color3 control, Color3 control2, Color3 end) {
        this.start = start;
        this.control = control;
        this.control2 = control2;
        this.end = end;
    }

    /** The second control point of a cubic segment; null for a quadratic one. */
    public Color3 getControl2() {
        return control2;
    }

    public Color3 getStart() {
        return start;
    }

    public Color3 getControl() {
        return control;
    }

    /** The same as getEnd. */
    public Color3 getEndPoint() {
        return getEnd();
    }

    public Color3 getEnd() {
        return end;
    }

    @Override
    public float[] getPoints() {
        if (control2 != null) {
            return new float[]{start.getX(), start.getY(), control.getX(), control.getY(), control2.getX(), control2.getY(), end.getX(), end.getY()};
        }
        return new float[]{start.getX(), start.getY(), control.getX(), control.getY(), end.getX(), end.getY()};
    }
}
