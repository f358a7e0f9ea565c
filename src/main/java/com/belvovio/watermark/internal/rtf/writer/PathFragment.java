package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.BrushTransform;
import com.belvovio.watermark.internal.util.Matrix;
import com.belvovio.watermark.internal.util.PackedPoint;

/**
 * A closed outline that text wraps around (ECMA-376 part 1, 20.4.2.17 wrapPolygon): its corner
 * points, packed floats (x in the low 32 bits, y in the high 32 bits), in the space of the shape
 * that owns it or, once normalized, in the 21600 by 21600 space of the shape's extent; and the
 * transform that moves it into the space of the group that holds the shape.
 */
public class PathFragment {
    private long[] points;
    private boolean normalized;
    private Matrix transform;

    public PathFragment(long[] points) {
        this(points, false);
    }

    /**
     * The outline of the points; normalized where they are in the 21600 by 21600 space already
     * (as the explicit path data of a shape is).
     */
    public PathFragment(long[] points, boolean normalized) {
        this.points = points == null ? new long[0] : points.clone();
        this.normalized = normalized;
    }

    /**
     * The rectangle from the origin with the size.
     */
    public PathFragment(float width, float height) {
        this(new BrushTransform(0f, 0f, width, height));
    }

    /**
     * The rectangle, its corners clockwise from the top left.
     */
    public PathFragment(BrushTransform rect) {
        float left = rect.getX();
        float top = rect.getY();
        float right = left + rect.getWidth();
        float bottom = top + rect.getHeight();
        this.points = new long[] {
            PackedPoint.pack(left, top), PackedPoint.pack(right, top),
            PackedPoint.pack(right, bottom), PackedPoint.pack(left, bottom)
        };
    }

    /**
     * The number of corner points.
     */
    public int getLength() {
        return points.length;
    }

    public long[] getPoints() {
        return points;
    }

    void setPoints(long[] value, boolean isNormalized) {
        points = value;
        normalized = isNormalized;
    }

    public boolean isNormalized() {
        return normalized;
    }

    public Matrix getTransform() {
        return transform;
    }

    public void setTransform(Matrix value) {
        transform = value;
    }

    /**
     * The corner points in the space of the group that holds the shape (the transform applied).
     */
    public long[] getTransformedPoints() {
        if (transform == null) {
            return points.clone();
        }
        long[] mapped = new long[points.length];
        for (int i = 0; i < points.length; i++) {
            mapped[i] = transform.transformPoint(points[i]);
        }
        return mapped;
    }
}
