package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.paint.PaintMatrix;

/**
 * Converts between the matrices of paints and of drawing surfaces (copies; none is the identity).
 */
public final class MatrixUtils {
    private MatrixUtils() {
    }

    public static Matrix toMatrix(Matrix matrix) {
        return matrix == null ? new Matrix() : matrix.copy();
    }

    public static PaintMatrix fromMatrix(Matrix matrix) {
        float[] m = matrix.getMatrixElements();
        return new PaintMatrix(m[0], m[1], m[2], m[3], m[4], m[5]);
    }
}
