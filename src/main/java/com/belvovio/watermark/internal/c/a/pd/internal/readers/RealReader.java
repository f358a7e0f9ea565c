package com.belvovio.watermark.internal.c.a.pd.internal.readers;

import com.belvovio.watermark.internal.lookup.Collections.BitArray;

/** RD: a raw double (Open Design Specification for .dwg files, 2). */
public class RealReader extends BitReader {
    private final double value;

    public RealReader(BitArray data, int position) {
        super(data, position);
        this.value = readRawDouble();
    }

    public double getValue() {
        return this.value;
    }
}
