package com.belvovio.watermark.internal.c.a.pd.internal.paths;

import com.belvovio.watermark.internal.pdf.internal.graphics.Matrix;

import java.awt.geom.AffineTransform;

/**
 * Turns the six numbers of a PDF matrix [a b c d e f] (ISO 32000-1 8.3.3) into a JDK transform.
 */
final class Border2 {
    private Border2() {
    }

    static AffineTransform transform(Matrix matrix) {
        return new AffineTransform(matrix.getElement1(), matrix.getElement2(), matrix.getElement3(),
                matrix.getElement4(), matrix.getElement5(), matrix.getElement6());
    }

    /**
     * The scale of the pattern's matrix (the square root of its determinant's magnitude, 1 for a
     * pattern without one) times the given scale.
     */
    static double scaleOf(com.belvovio.watermark.internal.c.a.pd.internal.graphics.PatternSource pattern, double scale) {
        Matrix matrix = pattern.getMatrix();
        if (matrix == null) {
            return scale;
        }
        return scale * Math.sqrt(Math.abs(transform(matrix).getDeterminant()));
    }
}
