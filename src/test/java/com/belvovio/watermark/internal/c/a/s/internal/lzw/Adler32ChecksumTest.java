/*
 * Checks that Adler32Checksum.update, started from 1 as Adler-32 defines, gives the well-known
 * value 0x11E60398 for "Wikipedia".
 */
package com.belvovio.watermark.internal.c.a.s.internal.lzw;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class Adler32ChecksumTest {

    @Test
    void computesZlibAdler32OfText() {
        byte[] data = "Wikipedia".getBytes(StandardCharsets.US_ASCII);

        assertEquals(0x11E60398L, Adler32Checksum.update(1, data, 0, data.length));
    }
}
