package com.belvovio.watermark.internal.c.a.s.internal.convert;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

/**
 * Takes a matrix of the appearance tree as a matrix of its own for a drawing surface (a copy the
 * caller disposes).
 */
public final class MatrixConverter {
    private MatrixConverter() {
    }

    public static Matrix toMatrix(Matrix matrix) {
        return matrix == null ? new Matrix() : matrix.copy();
    }
}
