package com.belvovio.watermark.internal.c.a.pd.internal.p119;

import com.belvovio.watermark.internal.pdf.internal.graphics.Matrix;

/**
 * What a painter paints in: its current transformation matrix.
 */
public interface PaintContext {
    Matrix getState();
}
