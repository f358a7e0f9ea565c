package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Unpacks the signed deltas of an OpenType Device table. A 16-bit word holds 8, 4 or 2 deltas of
 * 2, 4 or 8 bits, the first delta in the most significant bits.
 */
final class DeltaUnpacker {
    private DeltaUnpacker() {
    }

    /**
     * The delta of the given width that starts bitIndex bits from the top of the word, sign
     * extended: with 4-bit deltas, word 0x1F00 gives 1, -1, 0, 0.
     */
    static byte unpack(int word, int bitIndex, int bits) {
        int shift = 16 - bitIndex - bits;
        int mask = (1 << bits) - 1;
        int value = (word >> shift) & mask;
        if ((value & (1 << (bits - 1))) != 0) {
            value -= 1 << bits;
        }
        return (byte) value;
    }
}
