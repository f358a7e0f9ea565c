package com.belvovio.watermark.internal.c.a.pd.internal.readers;

import com.belvovio.watermark.internal.lookup.Collections.BitArray;

/**
 * BT: a bit thickness (Open Design Specification for .dwg files, 2.11). From R2000 a set first bit
 * stands for 0.0; otherwise, and always before R2000, a bit double follows.
 */
public class FloatReader extends BitReader {
    private final double value;

    public FloatReader(BitArray data, int position, boolean flagged) {
        super(data, position);
        this.value = flagged && readBit() ? 0.0 : readBitDouble();
    }

    public double getValue() {
        return this.value;
    }
}
