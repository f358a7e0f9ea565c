package com.belvovio.watermark.internal.c.a.pd.internal.io;

/**
 * Reads the bits of a byte array, most significant bit first (ISO 32000-1 8.7.4.5.5: the data of
 * a mesh shading is a stream of bits). The position and the length count bytes: the position is
 * the number of bytes begun.
 */
public class BitStream {
    private final byte[] data;
    private long bitPosition;

    public BitStream(byte[] data) {
        this.data = data;
    }

    /**
     * Fills the array with the next bits, the first in the array the first read.
     *
     * @throws IllegalStateException where the data ends first
     */
    public void read(boolean[] bits) {
        if (this.bitPosition + bits.length > (long) this.data.length * 8) {
            throw new IllegalStateException("The data ends before the bits to read.");
        }
        for (int i = 0; i < bits.length; i++) {
            int b = this.data[(int) (this.bitPosition >> 3)] & 0xFF;
            bits[i] = ((b >> (7 - (int) (this.bitPosition & 7))) & 1) != 0;
            this.bitPosition++;
        }
    }

    public long getPosition() {
        return (this.bitPosition + 7) >> 3;
    }

    /** Moves to the start of the byte. */
    public void setPosition(long value) {
        this.bitPosition = value * 8;
    }

    public long getLength() {
        return this.data.length;
    }
}
