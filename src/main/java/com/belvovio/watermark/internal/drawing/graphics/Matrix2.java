package com.belvovio.watermark.internal.drawing.graphics;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;

/**
 * A 3 x 2 affine matrix (the .NET Matrix): x' = m11 x + m21 y + dx, y' = m12 x + m22 y + dy.
 */
public class Matrix2 {
    private final float m11;
    private final float m12;
    private final float m21;
    private final float m22;
    private final float dx;
    private final float dy;

    public Matrix2(float m11, float m12, float m21, float m22, float dx, float dy) {
        this.m11 = m11;
        this.m12 = m12;
        this.m21 = m21;
        this.m22 = m22;
        this.dx = dx;
        this.dy = dy;
    }

    /**
     * Transforms each point of the array in place.
     */
    public void transformPoints(PointF[] points) {
        for (int i = 0; i < points.length; i++) {
            float x = points[i].getX();
            float y = points[i].getY();
            points[i] = new PointF(m11 * x + m21 * y + dx, m12 * x + m22 * y + dy);
        }
    }
}
