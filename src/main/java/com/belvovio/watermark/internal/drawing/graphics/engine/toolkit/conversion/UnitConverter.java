package com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.conversion;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.conversion.MatrixConverter;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.transforms.TransformMatrix;

/** Turns a parsed SVG transform into the matrix the drawing holds. */
public final class UnitConverter {
    private UnitConverter() {
    }

    public static Matrix toMatrix(TransformMatrix transform) {
        return MatrixConverter.toMatrix(transform);
    }

    public static Matrix convert(TransformMatrix transform) {
        return MatrixConverter.toMatrix(transform);
    }

    /** A copy of the drawing matrix; the identity for a shape that holds none. */
    public static Matrix toMatrix(Matrix matrix) {
        return matrix == null ? new Matrix() : matrix.copy();
    }
}
