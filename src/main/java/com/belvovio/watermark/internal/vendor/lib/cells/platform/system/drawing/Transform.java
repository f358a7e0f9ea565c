package com.belvovio.watermark.internal.vendor.lib.cells.platform.system.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

/**
 * A transform to draw under, over the current one.
 */
public class Transform {
    private final Matrix matrix;

    public Transform(Matrix matrix) {
        this.matrix = matrix;
    }

    public Matrix getMatrix() {
        return matrix;
    }
}
