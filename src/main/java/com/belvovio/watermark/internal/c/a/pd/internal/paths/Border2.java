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
}
