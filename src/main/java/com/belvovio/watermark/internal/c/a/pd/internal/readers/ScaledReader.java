package com.belvovio.watermark.internal.c.a.pd.internal.readers;

import com.belvovio.watermark.internal.lookup.Collections.BitArray;

/**
 * DD: a bit double with a default (Open Design Specification for .dwg files, 2.6): 00 the default
 * itself; 01 four bytes that replace the low four bytes of the default; 10 six bytes, the first two
 * replacing bytes 5 and 6 and the other four the low four bytes; 11 a raw double.
 */
public class ScaledReader extends BitReader {
    private final double value;

    public ScaledReader(BitArray data, int position, double defaultValue) {
        super(data, position);
        long bits = Double.doubleToRawLongBits(defaultValue);
        switch ((int) readBits(2)) {
            case 0:
                this.value = defaultValue;
                break;
            case 1:
                this.value = Double.longBitsToDouble(replace(bits, 0, 4));
                break;
            case 2: {
                long patched = replace(bits, 4, 2);
                this.value = Double.longBitsToDouble(replace(patched, 0, 4));
                break;
            }
            default:
                this.value = readRawDouble();
                break;
        }
    }

    // Replaces count bytes of the little-endian form of bits from byte index first with the next
    // raw bytes.
    private long replace(long bits, int first, int count) {
        long result = bits;
        for (int i = first; i < first + count; i++) {
            long b = readRawChar();
            result = (result & ~(0xFFL << (8 * i))) | b << (8 * i);
        }
        return result;
    }

    public double getValue() {
        return this.value;
    }
}
