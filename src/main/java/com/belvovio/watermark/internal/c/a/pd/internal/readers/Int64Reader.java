package com.belvovio.watermark.internal.c.a.pd.internal.readers;

import com.belvovio.watermark.internal.lookup.Collections.BitArray;

/**
 * BLL: a bit long long (Open Design Specification for .dwg files, 2.4): three bits give the number
 * of bytes that follow, little-endian.
 */
public class Int64Reader extends BitReader {
    private final long value;

    public Int64Reader(BitArray data, int position) {
        super(data, position);
        int count = (int) readBits(3);
        long result = 0;
        for (int i = 0; i < count; i++) {
            result |= (long) readRawChar() << (8 * i);
        }
        this.value = result;
    }

    public long getValue() {
        return this.value;
    }
}
