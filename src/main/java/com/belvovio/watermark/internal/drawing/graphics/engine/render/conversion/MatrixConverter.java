/*
 * Copies the six coefficients a to f of an SVG transform, in that order, into the drawing matrix's
 * constructor; each call builds a new matrix object.
 */
package com.belvovio.watermark.internal.drawing.graphics.engine.render.conversion;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.transforms.TransformMatrix;

/** Converts an SVG transform to the drawing matrix. */
public final class MatrixConverter {
    private MatrixConverter() {
    }

    public static Matrix toMatrix(TransformMatrix matrix) {
        return new Matrix(matrix.getA(), matrix.getB(), matrix.getC(), matrix.getD(), matrix.getE(), matrix.getF());
    }
}
