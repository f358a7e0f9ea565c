package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

/**
 * Takes the transform of a paint as a matrix of its own, which the caller may change without
 * changing the paint.
 */
public final class MatrixConverter {
    private MatrixConverter() {
    }

    public static Matrix convert(Matrix transform) {
        return transform == null ? new Matrix() : transform.cloneMatrix();
    }
}
