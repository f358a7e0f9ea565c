package com.belvovio.watermark.internal.c.a.s.internal.paint;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

/**
 * The matrix a paint is placed through.
 */
public class PaintMatrix extends Matrix {

    public PaintMatrix() {
    }

    public PaintMatrix(float m11, float m12, float m21, float m22, float dx, float dy) {
        super(m11, m12, m21, m22, dx, dy);
    }

    /**
     * Multiplies by a matrix applied before this one.
     */
    public final void multiplyBy(PaintMatrix matrix) {
        multiplyOrdered(matrix, 0);
    }
}
