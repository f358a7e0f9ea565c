package com.belvovio.watermark.internal.c.a.pd.internal.paths;

import com.belvovio.watermark.internal.c.a.pd.internal.p119.PaintMatrix;

/**
 * A matrix [a b c d e f] a shading's matrices are copied into.
 */
public class Attachment extends PaintMatrix {
    public Attachment(float a, float b, float c, float d, float e, float f) {
        super(a, b, c, d, e, f);
    }
}
