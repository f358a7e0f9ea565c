package com.belvovio.watermark.internal.c.a.s.internal.huffman;

/**
 * The bits of the entropy-coded data read ahead of the decoder (ITU T.81 F.2.2.5): bitCount bits,
 * held in the low bits of bitValue, the oldest highest.
 */
public class BitBuffer {
    public int bitValue;
    public int bitCount;

    /**
     * Takes the value and count of the other buffer.
     */
    public void copyFrom(BitBuffer other) {
        this.bitValue = other.bitValue;
        this.bitCount = other.bitCount;
    }

    /**
     * Takes the value and count of the other buffer, as copyFrom does.
     */
    public void syncFrom(BitBuffer other) {
        copyFrom(other);
    }

    /**
     * The buffer itself, as the bit peeking reads it.
     */
    public BitBuffer getBuffer() {
        return this;
    }
}
