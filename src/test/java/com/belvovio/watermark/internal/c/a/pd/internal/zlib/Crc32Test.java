/*
 * Checks Crc32 against the check value of the ASCII digits 1 to 9. It also compares Crc32 with
 * java.util.zip.CRC32 when the input comes in two chunks that include bytes with the high bit set.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.zlib;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import org.junit.jupiter.api.Test;

class Crc32Test {

    @Test
    void standardCheckValue() {
        byte[] data = "123456789".getBytes(StandardCharsets.US_ASCII);
        Crc32 crc = new Crc32();
        crc.update(data, 0, data.length);
        assertEquals(0xCBF43926, crc.getValue());
        // The byte total counts every byte given to update.
        assertEquals(9L, crc.getTotalBytes());
    }

    @Test
    void chunkedUpdatesOverHighBytesMatchJavaCrc32() {
        byte[] data = {(byte) 0xFF, (byte) 0x80, 0x00, 0x7F, (byte) 0xC3, 0x41};
        Crc32 crc = new Crc32();
        crc.update(data, 0, 2);
        crc.update(data, 2, 4);
        CRC32 expected = new CRC32();
        expected.update(data);
        // CRC32 returns the unsigned 32-bit value in a long, so it is cast to int to compare with
        // the int from Crc32.
        assertEquals((int) expected.getValue(), crc.getValue());
    }
}
