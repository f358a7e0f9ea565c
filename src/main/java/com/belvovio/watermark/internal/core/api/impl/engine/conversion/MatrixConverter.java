package com.belvovio.watermark.internal.core.api.impl.engine.conversion;

import com.belvovio.watermark.internal.core.api.impl.engine.pdf.PdfMatrix;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.transforms.TransformMatrix;

/** Converts an SVG transform to the matrix of a text fragment or group. */
public final class MatrixConverter {
    private MatrixConverter() {
    }

    public static PdfMatrix toMatrix(TransformMatrix matrix) {
        return new PdfMatrix(matrix.getA(), matrix.getB(), matrix.getC(), matrix.getD(), matrix.getE(), matrix.getF());
    }
}
