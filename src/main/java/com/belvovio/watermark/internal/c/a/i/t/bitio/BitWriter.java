/*
 * Packs bit fields, high bit first, into bytes on the DataInput, and writes a zero byte after each
 * 0xFF that writeBits emits. Bits short of a full byte wait in bitBuffer and bitCount until a
 * later call or flush.
 */
package com.belvovio.watermark.internal.c.a.i.t.bitio;

import com.belvovio.watermark.internal.exceptions.SystemException;

public class BitWriter {
    private DataInput output = null;
    private int bitBuffer;
    private int bitCount;

    public BitWriter(DataInput output) {
        this.output = output;
        bitCount = 0;
        bitBuffer = 0;
    }

    public DataInput getOutput() {
        return output;
    }

    public void writeBits(int b, int count) {
        if (count == 0) {
            throw new SystemException("Attempt to write 0 bits");
        }

        int mask = (1 << count) - 1;
        b &= mask;

        int totalCount = bitCount + count;
        // Pending bits sit left-aligned below bit 24, so bitCount plus count must not exceed 24.
        // With 3 bits pending and count 6, b shifts left by 15, one byte leaves from bits 23 to
        // 16, and 1 bit stays pending.
        int buffer = (b << (24 - totalCount)) | bitBuffer;
        while (totalCount >= 8) {
            int bt = (buffer >> 16) & 0xFF;
            writeByte((byte) (bt));

            // A 0xFF byte is followed by a stuffed zero byte
            if (bt == 0xFF) {
                writeByte((byte) (0));
            }

            buffer <<= 8;
            totalCount -= 8;
        }

        bitBuffer = buffer;
        bitCount = totalCount;
    }

    public void writeByte(byte b) {
        this.output.writeByte(b);
    }

    /**
     * With no bits pending, the seven ones make no whole byte, so nothing is written.
     */
    public void flush() {
        // Pad the pending bits with ones and drop what is left
        writeBits(0x7F, 7);
        bitBuffer = 0;
        bitCount = 0;
    }
}
