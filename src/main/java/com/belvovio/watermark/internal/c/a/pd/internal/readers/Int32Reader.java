package com.belvovio.watermark.internal.c.a.pd.internal.readers;

import com.belvovio.watermark.internal.lookup.Collections.BitArray;

/** BL: a bit long (Open Design Specification for .dwg files, 2.3). */
public class Int32Reader extends BitReader {
    private final int value;

    public Int32Reader(BitArray data, int position) {
        super(data, position);
        this.value = readBitLong();
    }

    public int getValue() {
        return this.value;
    }
}
