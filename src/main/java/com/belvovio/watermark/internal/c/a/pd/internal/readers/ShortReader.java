package com.belvovio.watermark.internal.c.a.pd.internal.readers;

import com.belvovio.watermark.internal.lookup.Collections.BitArray;

/** BS: a bit short (Open Design Specification for .dwg files, 2.2). */
public class ShortReader extends BitReader {
    private final short value;

    public ShortReader(BitArray data, int position) {
        super(data, position);
        this.value = readBitShort();
    }

    public short getValue() {
        return this.value;
    }
}
