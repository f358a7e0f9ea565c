package com.belvovio.watermark.internal.util;

/** The transform of a device context from its logical units to the device's pixels. */
abstract class TransformState {
    private Matrix matrix = new Matrix();

    /** The live matrix. */
    Matrix getMatrix() {
        return matrix;
    }

    void setMatrix(Matrix value) {
        matrix = value.copy();
    }

    /** A copy of the matrix, for a saved state. */
    Matrix getTransform() {
        return matrix.copy();
    }

    /** Takes back a saved matrix. */
    void restore(Matrix saved) {
        if (saved != null) {
            matrix = saved.copy();
        }
    }
}
