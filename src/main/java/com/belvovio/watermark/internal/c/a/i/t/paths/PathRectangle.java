package com.belvovio.watermark.internal.c.a.i.t.paths;

import com.belvovio.watermark.internal.c.a.i.t.graphics.TransformMatrix;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;

/**
 * A segment of a figure: a line to its end, or with two control points a cubic Bezier; a segment of
 * one point continues the figure to that point.
 */
public class PathRectangle extends PathSegment {
    private final Color3[] points;

    public PathRectangle(Color3... points) {
        this.points = new Color3[points.length];
        for (int i = 0; i < points.length; i++) {
            this.points[i] = points[i].copy();
        }
    }

    public PathPoint getStart() {
        return new PathPoint(points[0]);
    }

    public PathPoint getEnd() {
        return new PathPoint(points[points.length - 1]);
    }

    public Color3[] getPoints() {
        Color3[] copy = new Color3[points.length];
        for (int i = 0; i < points.length; i++) {
            copy[i] = points[i].copy();
        }
        return copy;
    }

    public boolean isBezier() {
        return points.length == 4;
    }

    void transform(TransformMatrix matrix) {
        for (int i = 0; i < points.length; i++) {
            points[i] = matrix.transformPoint(points[i]);
        }
    }
}
