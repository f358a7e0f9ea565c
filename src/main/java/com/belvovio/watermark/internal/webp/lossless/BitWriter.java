package com.belvovio.watermark.internal.webp.lossless;

import java.util.Arrays;

/**
 * The bit writer of the WebP lossless bitstream: values go in least significant bit first, the
 * bytes in the order they fill (WebP lossless bitstream, 3).
 */
final class BitWriter {
    private byte[] buffer = new byte[4096];
    private int bytePos;
    private long bits;
    private int used;

    /** Writes the nbits low bits of value (nbits up to 32). */
    void putBits(int value, int nbits) {
        if (nbits <= 0) {
            return;
        }
        long masked = nbits == 32 ? (value & 0xffffffffL) : (value & ((1L << nbits) - 1));
        bits |= masked << used;
        used += nbits;
        while (used >= 8) {
            putByte((byte) bits);
            bits >>>= 8;
            used -= 8;
        }
    }

    /** The bytes written so far, the last one padded with zero bits. */
    byte[] toByteArray() {
        int length = bytePos + (used > 0 ? 1 : 0);
        byte[] result = Arrays.copyOf(buffer, Math.max(length, bytePos));
        if (used > 0) {
            result[bytePos] = (byte) bits;
        }
        return result;
    }

    private void putByte(byte b) {
        if (bytePos == buffer.length) {
            buffer = Arrays.copyOf(buffer, buffer.length * 2);
        }
        buffer[bytePos++] = b;
    }
}
