/*
 * Rotates the first length bytes of an array left by a few bits, in place, treating them as one
 * big-endian bit string, so XorCipher can scramble each block.
 */
package com.belvovio.watermark.internal.c.a.i.t.bitops;

class BitShiftBuffer {

    private byte[] buffer;
    private int length;

    public BitShiftBuffer() {
        buffer = new byte[10];
        length = 0;
    }

    public BitShiftBuffer(byte[] buffer, int length) {
        this.buffer = buffer;
        this.length = length;
    }

    /**
     * The top bits of the first byte wrap around to the end of the last byte. For example,
     * bitCount 1 on {0x81, 0x01} carries a 1 to the tail and gives {0x02, 0x03}. length must be at
     * least 1.
     */
    public void shiftLeft(int bitCount) {
        int mask = 0;
        for (int i = 0; i < bitCount; i++) {
            mask |= (1 << (7 - i));
        }

        int prevHighBits = (buffer[0] & mask) >> (8 - bitCount);

        for (int i = 0; i < length - 1; i++) {
            byte shifted = (byte) ((buffer[i] & 0xff) << bitCount);
            byte highBits = (byte) ((buffer[i + 1] & mask) >> (8 - bitCount));
            buffer[i] = (byte) (shifted | highBits);
        }

        byte shifted = (byte) ((buffer[length - 1] & 0xff) << bitCount);
        buffer[length - 1] = (byte) (shifted | prevHighBits);
    }
}
