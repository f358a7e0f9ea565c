package com.belvovio.watermark.internal.drawing.graphics;

/**
 * A path object of a figure (a polyline, a Bezier spline, a rectangle): whether it yields
 * segments, and a transformation applied to its points.
 */
public abstract class PathObject {
    public abstract boolean hasSegments();

    public abstract void transform(Matrix2 transform);
}
