package com.belvovio.watermark.internal.c.a.pd.internal.paths;

import com.belvovio.watermark.internal.c.a.pd.internal.p119.PaintOperations;
import com.belvovio.watermark.internal.pdf.internal.graphics.Matrix;

/**
 * Painting operations that carry the matrix of the pattern they paint with.
 */
public abstract class MimeMessage implements PaintOperations {
    public Matrix matrix;
}
