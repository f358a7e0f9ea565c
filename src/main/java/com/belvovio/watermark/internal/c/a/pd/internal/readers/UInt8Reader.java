package com.belvovio.watermark.internal.c.a.pd.internal.readers;

import com.belvovio.watermark.internal.lookup.Collections.BitArray;

/** RC: a raw byte, unsigned (Open Design Specification for .dwg files, 2). */
public class UInt8Reader extends BitReader {
    private final byte value;

    public UInt8Reader(BitArray data, int position) {
        super(data, position);
        this.value = (byte) readRawChar();
    }

    public byte getValue() {
        return this.value;
    }
}
