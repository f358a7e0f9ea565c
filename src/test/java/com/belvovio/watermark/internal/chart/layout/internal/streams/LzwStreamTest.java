/*
 * Checks LzwStream output against a known encoding of a short input.
 */
package com.belvovio.watermark.internal.chart.layout.internal.streams;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import org.junit.jupiter.api.Test;

class LzwStreamTest {

    @Test
    void encodesThePdfReferenceExample() {
        // Codes 256 45 258 258 65 259 66 257, each 9 bits wide, packed from the high bit.
        byte[] data = {0x2D, 0x2D, 0x2D, 0x2D, 0x2D, 0x41, 0x2D, 0x2D, 0x2D, 0x42};
        ByteArrayStream out = new ByteArrayStream();
        new LzwStream(out).write(data, 0, data.length);
        // Eight 9-bit codes fill 72 bits, exactly nine bytes. 0x80 0x0B begin with 100000000
        // (256), then 0 plus the bits of 0x0B and 0x60 give 000101101 (45).
        byte[] expected = {(byte) 0x80, 0x0B, 0x60, 0x50, 0x22, 0x0C, 0x0C, (byte) 0x85, 0x01};
        assertArrayEquals(expected, out.toArray());
    }
}
