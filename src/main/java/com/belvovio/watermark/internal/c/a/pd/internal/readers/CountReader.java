package com.belvovio.watermark.internal.c.a.pd.internal.readers;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.lookup.Collections.BitArray;

/**
 * Reads a modular char (Open Design Specification for .dwg files, 2.6) from a bit stream at a bit
 * position: bytes of 7 value bits, the lowest group first, each but the last with its high bit
 * set. A signed value carries its sign in bit 0x40 of the last byte, which then holds 6 value bits.
 */
public class CountReader {
    private final int value;
    private final int position;

    public CountReader(BitArray data, int position, boolean signed) {
        int result = 0;
        int shift = 0;
        int pos = position;
        while (true) {
            int b = readByte(data, pos);
            pos += 8;
            if ((b & 0x80) != 0) {
                result |= (b & 0x7F) << shift;
                shift += 7;
                if (shift > 28) {
                    throw new ArgumentOutOfRangeException("data", "The modular char is too long.");
                }
                continue;
            }
            if (signed) {
                result |= (b & 0x3F) << shift;
                if ((b & 0x40) != 0) {
                    result = -result;
                }
            } else {
                result |= (b & 0x7F) << shift;
            }
            break;
        }
        this.value = result;
        this.position = pos;
    }

    /** The value read. */
    public int getValue() {
        return value;
    }

    /** The bit position after the value. */
    public int getPosition() {
        return position;
    }

    private static int readByte(BitArray data, int position) {
        if (position < 0 || position + 8 > data.size()) {
            throw new ArgumentOutOfRangeException("position", "The modular char runs past the end of the data.");
        }
        int b = 0;
        for (int i = 0; i < 8; i++) {
            b = b << 1 | (data.get(position + i) ? 1 : 0);
        }
        return b;
    }
}
