/*
 * Holds a bit buffer that subclasses fill at the low end, and bits leave it by right shift as
 * skipBits consumes them.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bilevel;

abstract class BitReaderBase {
    protected int bitCount;
    protected int bytePos;
    protected long bitBuffer;

    public int getBitCount() {
        return bitCount;
    }

    public void skipBits(int count) {
        bitBuffer >>= count;
        bitCount -= count;
    }

    /**
     * Drops the bitCount % 8 leftover bits, so 13 valid bits lose 5 and 8 remain.
     */
    public void alignToByte() {
        skipBits(bitCount - (bitCount & ~7));
    }

    public int peekBits(int n) {
        return (int) (bitBuffer & (1 << n) - 1);
    }

    protected void reset() {
        bitCount = 0;
        bytePos = 0;
        bitBuffer = 0;
    }
}
