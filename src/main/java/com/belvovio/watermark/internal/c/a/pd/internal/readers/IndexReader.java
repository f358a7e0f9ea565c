package com.belvovio.watermark.internal.c.a.pd.internal.readers;

import com.belvovio.watermark.internal.lookup.Collections.BitArray;

/**
 * OT: an object type (Open Design Specification for .dwg files, 2.12). From R2010 two bits tell
 * the form: 0 a byte, 1 a byte plus 0x1F0, 2 and 3 a raw short; before R2010 a bit short.
 */
public class IndexReader extends BitReader {
    private final int value;

    public IndexReader(BitArray data, int position, boolean packed) {
        super(data, position);
        if (packed) {
            switch ((int) readBits(2)) {
                case 0:
                    this.value = readRawChar();
                    break;
                case 1:
                    this.value = readRawChar() + 0x1F0;
                    break;
                default:
                    this.value = readRawShort() & 0xFFFF;
                    break;
            }
        } else {
            this.value = readBitShort() & 0xFFFF;
        }
    }

    public int getValue() {
        return this.value;
    }
}
