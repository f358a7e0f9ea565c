package com.belvovio.watermark.internal.c.a.pd.internal.readers;

import com.belvovio.watermark.internal.lookup.Collections.BitArray;

/**
 * BD: bit doubles (Open Design Specification for .dwg files, 2.5), one each time getValue is
 * called, so 2BD and 3BD are read by calling it two or three times.
 */
public class DoubleReader extends BitReader {
    public DoubleReader(BitArray data, int position) {
        super(data, position);
    }

    public double getValue() {
        return readBitDouble();
    }
}
