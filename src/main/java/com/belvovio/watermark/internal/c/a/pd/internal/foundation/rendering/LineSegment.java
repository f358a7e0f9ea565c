package com.belvovio.watermark.internal.c.a.pd.internal.foundation.rendering;

import java.awt.geom.AffineTransform;

/**
 * Straight lines through points given as x, y pairs in order (x1, y1, x2, y2...).
 */
public class LineSegment extends Segment {
    private final float[] points;

    public LineSegment(float[] points) {
        this.points = points.clone();
    }

    /** The coordinates, x and y by turns. */
    public float[] getPoints() {
        return this.points.clone();
    }

    @Override
    public Segment deepCopy() {
        return new LineSegment(this.points);
    }

    @Override
    public void transform(AffineTransform transform) {
        transform.transform(this.points, 0, this.points, 0, this.points.length / 2);
    }
}
