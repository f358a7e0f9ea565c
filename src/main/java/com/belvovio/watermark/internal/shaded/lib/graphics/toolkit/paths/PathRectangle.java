package com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;

/**
 * A quadratic Bezier segment (as TrueType outlines have): start point, control point and end.
 */
public class PathRectangle extends PathShape {
    private final Color3 start;
    private final Color3 control;
    private final Color3 end;

    public PathRectangle(Color3 start, Color3 control, Color3 end) {
        this.start = start;
        this.control = control;
        this.end = end;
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
        return new float[]{start.getX(), start.getY(), control.getX(), control.getY(), end.getX(), end.getY()};
    }
}
