/*
 * Feeds hand-built device-table bytes to DeviceTable through a BinaryReader over an in-memory
 * stream, then checks the signed delta that getValue gives for each size. Each table holds
 * StartSize, EndSize and DeltaFormat as big-endian 16-bit words, followed by the packed delta
 * words.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.io.MemoryStream;

import org.junit.jupiter.api.Test;

class DeviceTableTest
{
    private static BinaryReader readerOf(byte[] bytes)
    {
        // The stream is final so the anonymous DataSource can capture it, and each getStream call
        // returns this one stream.
        final MemoryStream stream = new MemoryStream(bytes);
        return new BinaryReader(new DataSource()
        {
            @Override
            public Stream getStream()
            {
                return stream;
            }

            @Override
            public Object copy()
            {
                // Every copy is this same source, so a copy shares the stream and its position.
                return this;
            }

            @Override
            public boolean ownsStream()
            {
                return false;
            }
        });
    }

    @Test
    void fourBitDeltasAreReadHighNibbleFirstAndSignExtended()
    {
        // Sizes 9 to 14, DeltaFormat 2 (4-bit deltas): 0x1F2E holds 1, -1, 2, -2 and 0x7800 holds
        // 7, -8 (the remaining nibbles are padding). Two bytes before the table check the offset.
        byte[] bytes = {0, 0, 0, 9, 0, 14, 0, 2, 0x1F, 0x2E, 0x78, 0x00};
        // The argument is where the table starts: 2 skips the two leading zero bytes, so StartSize
        // is read as 9.
        DeviceTable table = new DeviceTable(2);
        table.read(readerOf(bytes));

        assertEquals(1, table.getValue(9));
        assertEquals(-1, table.getValue(10));
        assertEquals(2, table.getValue(11));
        assertEquals(-2, table.getValue(12));
        // In 0x78 the high nibble 7 keeps its sign, and the low nibble 8 has its top bit set, so
        // it extends to -8.
        assertEquals(7, table.getValue(13));
        assertEquals(-8, table.getValue(14));
        // Size 15 is past EndSize 14, so it has no delta and getValue gives 0.
        assertEquals(0, table.getValue(15));
    }

    @Test
    void twoBitDeltasFillEightToAWord()
    {
        // Sizes 10 to 17, DeltaFormat 1: 0b01_11_10_00_01_00_11_01 gives 1, -1, -2, 0, 1, 0, -1, 1.
        byte[] bytes = {0, 10, 0, 17, 0, 1, (byte) 0x78, (byte) 0x4D};
        // Here the table starts at offset 0 because these bytes have no padding in front.
        DeviceTable table = new DeviceTable(0);
        table.read(readerOf(bytes));

        int[] expected = {1, -1, -2, 0, 1, 0, -1, 1};
        for (int i = 0; i < expected.length; i++)
        {
            // The first word, 0x784D, holds all eight two-bit fields: 0x78 gives 01, 11, 10, 00
            // and 0x4D gives 01, 00, 11, 01.
            assertEquals(expected[i], table.getValue(10 + i), "size " + (10 + i));
        }
    }
}
