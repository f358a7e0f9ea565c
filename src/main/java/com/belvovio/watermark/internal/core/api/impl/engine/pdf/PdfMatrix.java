package com.belvovio.watermark.internal.core.api.impl.engine.pdf;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

/** The text matrix of a text fragment (PDF 32000, 9.4.2: a b c d e f). */
public class PdfMatrix extends Matrix {
    public PdfMatrix(float a, float b, float c, float d, float e, float f) {
        super(a, b, c, d, e, f);
    }
}
