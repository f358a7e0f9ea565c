package com.belvovio.watermark.internal.c.a.pd.internal.readers;

import com.belvovio.watermark.internal.c.a.pd.internal.objectfactory.Attachment;
import com.belvovio.watermark.internal.lookup.Collections.BitArray;

/** 3BD: three bit doubles, a point or vector (Open Design Specification for .dwg files, 2). */
public class BoxReader extends BitReader {
    private final Attachment vector;

    public BoxReader(BitArray data, int position) {
        super(data, position);
        double x = readBitDouble();
        double y = readBitDouble();
        this.vector = new Attachment(x, y, readBitDouble());
    }

    public Attachment getVector() {
        return this.vector;
    }
}
