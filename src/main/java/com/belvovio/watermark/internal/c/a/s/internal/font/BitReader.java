package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Reads single bits from a byte array, from a byte position; the high bit of each byte first
 * when so made, else the low bit first.
 */
class BitReader
{
    private final byte[] data;
    private final boolean highBitFirst;
    private int position;
    private int bit;

    BitReader(byte[] data, boolean highBitFirst)
    {
        this.data = data;
        this.highBitFirst = highBitFirst;
    }

    final void setPosition(int value)
    {
        position = value;
        bit = 0;
    }

    /**
     * The next bit; false past the end of the data.
     */
    final boolean readBit()
    {
        if (position >= data.length)
        {
            return false;
        }
        int shift = highBitFirst ? 7 - bit : bit;
        boolean value = ((data[position] >> shift) & 1) != 0;
        if (++bit == 8)
        {
            bit = 0;
            position++;
        }
        return value;
    }
}
