/*
 * Checks the bytes RunLengthStream writes for repeat runs, literal runs and long runs, each output
 * ending in the end byte 128.
 */
package com.belvovio.watermark.internal.chart.layout.internal.streams;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import org.junit.jupiter.api.Test;

class RunLengthStreamTest {

    private static byte[] encode(byte[] data) {
        ByteArrayStream out = new ByteArrayStream();
        // No close or flush is called, so the end byte must already be written after this single
        // write.
        new RunLengthStream(out).write(data, 0, data.length);
        return out.toArray();
    }

    @Test
    void encodesARepeatRunThenALiteralRunAndTheEndMarker() {
        byte[] data = {0x41, 0x41, 0x41, 0x41, 0x41, 0x42, 0x43, 0x44};
        // 5 copies: 257 - 5 = 252; 3 literal bytes: length byte 2; end of data: 128.
        byte[] expected = {(byte) 0xFC, 0x41, 0x02, 0x42, 0x43, 0x44, (byte) 0x80};
        assertArrayEquals(expected, encode(data));
    }

    @Test
    void closesALiteralRunWhenARepeatStarts() {
        byte[] data = {0x41, 0x42, 0x43, 0x43};
        // A and B become a literal run with length byte 1, and the two C bytes become a repeat of
        // 257 - 2 = 255 (0xFF).
        byte[] expected = {0x01, 0x41, 0x42, (byte) 0xFF, 0x43, (byte) 0x80};
        assertArrayEquals(expected, encode(data));
    }

    @Test
    void splitsRepeatRunsAt128Copies() {
        // 130 zero bytes make one run that is too long for a single repeat count.
        byte[] data = new byte[130];
        // 128 copies: 257 - 128 = 129, then the remaining 2 copies: 255.
        byte[] expected = {(byte) 0x81, 0x00, (byte) 0xFF, 0x00, (byte) 0x80};
        assertArrayEquals(expected, encode(data));
    }
}
