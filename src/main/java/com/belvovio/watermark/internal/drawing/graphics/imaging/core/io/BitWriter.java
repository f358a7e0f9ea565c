package com.belvovio.watermark.internal.drawing.graphics.imaging.core.io;

import java.io.ByteArrayOutputStream;

/**
 * Writes the bits of a JPEG 2000 packet header (ITU T.800, B.10.1), most significant bit first;
 * after a byte 0xFF the next byte takes only 7 bits, its first bit stuffed as 0.
 */
public class BitWriter {
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private int current;
    private int bitsInByte;
    private int capacity = 8;
    private boolean afterFF;

    /**
     * Writes the count low bits of the value, the highest first.
     */
    public static void writeBits(BitWriter writer, int value, int count) {
        for (int i = count - 1; i >= 0; i--) {
            writer.writeBit((value >> i) & 1);
        }
    }

    private void writeBit(int bit) {
        if (bitsInByte == 0) {
            capacity = afterFF ? 7 : 8;
        }
        current = current << 1 | bit;
        if (++bitsInByte == capacity) {
            flushByte();
        }
    }

    private void flushByte() {
        output.write(current);
        afterFF = current == 0xFF;
        current = 0;
        bitsInByte = 0;
    }

    /**
     * The bytes written; a byte begun is completed with 0 bits.
     */
    public byte[] toByteArray() {
        if (bitsInByte > 0) {
            current <<= capacity - bitsInByte;
            flushByte();
        }
        return output.toByteArray();
    }
}
