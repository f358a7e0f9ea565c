/*
 * Checks that TiffTypedArrayWriter writes 16-bit and 32-bit values big-endian.
 */
package com.belvovio.watermark.internal.imaging.tiff.filemanagement;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.belvovio.watermark.internal.io.MemoryStream;

import org.junit.jupiter.api.Test;

class TiffTypedArrayWriterTest {
    @Test
    void writesShortsAndLongsMostSignificantByteFirst() {
        // TIFF 6.0, section 2: in an "MM" file every SHORT and LONG is big-endian.
        MemoryStream stream = new MemoryStream();
        TiffDataWriter writer = new TiffTypedArrayWriter(stream);
        // 0xABCD lands as AB, then CD.
        writer.writeUShort(0xABCD);
        writer.writeULong(0x89ABCDEFL);
        // -2 as a 32-bit two's complement value is FF FF FF FE.
        writer.writeSLongArray(new int[] {-2});
        assertArrayEquals(new byte[] {(byte) 0xAB, (byte) 0xCD, (byte) 0x89, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF,
                (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFE}, stream.toArray());
    }
}
