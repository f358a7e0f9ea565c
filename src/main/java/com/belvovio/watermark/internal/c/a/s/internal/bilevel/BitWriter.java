/*
 * Packs variable-length codes most-significant bit first into a byte buffer and hands filled bytes
 * to a Container2 sink. bitCount2 counts the free bits left in the byte at bytePos, with 8 meaning
 * the byte is untouched. writeBits ORs bits into the buffer, so bytes not yet written must stay
 * zero, and flushBuffer clears them after each flush. Call nextByte before finish if a partly
 * filled byte should go out, because a flush sends only the bytes before bytePos.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bilevel;

import com.belvovio.watermark.internal.chart.layout.internal.util.ArrayOps;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Attachment;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.streams.Container2;

public class BitWriter extends BitReaderBase {
    private final Container2 sink;
    private final byte[] buffer;
    private final int capacity;
    private int bitCount2 = 8;

    public BitWriter(Container2 sink, int size) {
        this.sink = sink;
        this.buffer = Attachment.newBuffer(size);
        this.capacity = buffer.length;
    }

    public void nextByte() {
        if (bitCount2 != 8) {
            bytePos++;
            bitCount2 = 8;
        }
    }

    public void finish() {
        flushBuffer();
        sink.end();
    }

    public void writeBits(Entry entry) {

        int bits = entry.getCode();
        int value = entry.getExtra();

        // write completed bytes into the buffer
        while (bits > bitCount2) {
            // Takes the highest bitCount2 of the remaining bits: 5 bits with 3 free put the top 3
            // here and leave 2 for the next byte.
            buffer[bytePos] = (byte) (buffer[bytePos] & 255 | value >> (bits - bitCount2));
            bits -= bitCount2;
            bytePos++;
            bitCount2 = 8;
        }
        buffer[bytePos] = (byte) (buffer[bytePos] & 255 | (byte) ((value & Color2.masks[bits]) << (bitCount2 - bits)));
        bitCount2 -= bits;
        if (bitCount2 == 0) {
            bytePos++;
            bitCount2 = 8;
        }
        // Flushes once fewer than three bytes lie past bytePos.
        if (bytePos + 3 > capacity) {
            flushBuffer();
        }
    }

    private void flushBuffer() {
        if (bytePos > 0) {
            sink.write(buffer, bytePos);
            if (bitCount2 == 8) {
                ArrayOps.clearBytes(buffer, 0, buffer.length);
            } else {
                // A partly filled byte moves to index 0 so that later writes keep filling it.
                buffer[0] = buffer[bytePos];
                ArrayOps.clearBytes(buffer, 1, buffer.length - 1);
            }
            bytePos = 0;
        }
    }
}
