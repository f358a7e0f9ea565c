package com.belvovio.watermark.internal.c.a.pd.internal.ranges;

import com.belvovio.watermark.internal.c.a.pd.internal.xref.PdfObjectId;

/**
 * Ranges of object numbers given by their bounds, in ascending order.
 */
public class RangeSourceImpl implements RangeSource {
    private final PdfObjectId[] bounds;

    public RangeSourceImpl(PdfObjectId[] bounds) {
        this.bounds = bounds;
    }

    public PdfObjectId[] getBounds() {
        return bounds;
    }
}
