package com.belvovio.watermark.internal.c.a.pd.internal.readers;

import com.belvovio.watermark.internal.c.a.pd.internal.objectfactory.Attachment;
import com.belvovio.watermark.internal.lookup.Collections.BitArray;

/**
 * BE: a bit extrusion (Open Design Specification for .dwg files, 2.10). From R2000 a set first bit
 * stands for the default (0, 0, 1) and nothing more is read, so the vector is null; otherwise, and
 * always before R2000, three bit doubles follow.
 */
public class PointsReader extends BitReader {
    private final Attachment vector;

    public PointsReader(BitArray data, int position, boolean flagged) {
        super(data, position);
        if (flagged && readBit()) {
            this.vector = null;
        } else {
            double x = readBitDouble();
            double y = readBitDouble();
            this.vector = new Attachment(x, y, readBitDouble());
        }
    }

    /** The vector read; null where the default stands. */
    public Attachment getVector() {
        return this.vector;
    }
}
