package com.belvovio.watermark.internal.c.a.pd.internal.readers;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.lookup.Collections.BitArray;

/**
 * MS: a modular short (Open Design Specification for .dwg files, 2.7): little-endian 16-bit words
 * of 15 value bits, the lowest first, each but the last with its high bit set.
 */
public class VarIntReader extends BitReader {
    private final int value;

    public VarIntReader(BitArray data, int position) {
        super(data, position);
        int result = 0;
        int shift = 0;
        while (true) {
            int word = readRawShort() & 0xFFFF;
            result |= (word & 0x7FFF) << shift;
            if ((word & 0x8000) == 0) {
                break;
            }
            shift += 15;
            if (shift > 30) {
                throw new ArgumentOutOfRangeException("data", "The modular short is too long.");
            }
        }
        this.value = result;
    }

    public int getValue() {
        return this.value;
    }
}
