package com.belvovio.watermark.internal.c.a.pd.internal.readers;

import com.belvovio.watermark.internal.lookup.Collections.BitArray;

/** RS: a raw short, little-endian (Open Design Specification for .dwg files, 2). */
public class UInt16Reader extends BitReader {
    private final short value;

    public UInt16Reader(BitArray data, int position) {
        super(data, position);
        this.value = readRawShort();
    }

    public short getValue() {
        return this.value;
    }
}
