package com.belvovio.watermark.internal.c.a.s.internal.font;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SegmentedCmapTableTest
{
    private static int u16(byte[] data, int offset)
    {
        return ((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF);
    }

    /**
     * Format 4 lookup as the OpenType cmap specification gives it: the first segment whose end code
     * is not below the code, then the glyph through idRangeOffset or idDelta.
     */
    private static int lookup(byte[] table, int code)
    {
        int segCount = u16(table, 6) / 2;
        int endCodes = 14;
        int startCodes = endCodes + 2 * segCount + 2;
        int idDeltas = startCodes + 2 * segCount;
        int idRangeOffsets = idDeltas + 2 * segCount;
        for (int i = 0; i < segCount; i++)
        {
            if (code > u16(table, endCodes + 2 * i))
                continue;
            if (code < u16(table, startCodes + 2 * i))
                return 0;
            int rangeOffset = u16(table, idRangeOffsets + 2 * i);
            if (rangeOffset == 0)
                return (code + u16(table, idDeltas + 2 * i)) & 0xFFFF;
            int glyphAddress = idRangeOffsets + 2 * i + rangeOffset + 2 * (code - u16(table, startCodes + 2 * i));
            return u16(table, glyphAddress);
        }
        return 0;
    }

    @Test
    void encodedFormat4TableMapsCodesAddedOutOfOrder()
    {
        SegmentedCmapTable cmap = new SegmentedCmapTable(3, 1, null);
        cmap.addMapping(0x42, 7);
        cmap.addMapping(0x20, 3);
        cmap.addMapping(0x41, 5);

        byte[][] buffers = new byte[1][];
        long[] length = new long[1];
        cmap.encodeTable(buffers, length);
        byte[] table = buffers[0];

        assertEquals(4, u16(table, 0));
        assertEquals(table.length, length[0]);
        assertEquals(table.length, u16(table, 2));
        // three codes and the closing 0xFFFF segment
        assertEquals(8, u16(table, 6));
        // searchRange 2 * 2^floor(log2(4)), entrySelector log2(8 / 2), rangeShift 2 * 4 - 8
        assertEquals(8, u16(table, 8));
        assertEquals(2, u16(table, 10));
        assertEquals(0, u16(table, 12));
        // end codes ascend, as the binary search over them needs
        assertEquals(0x20, u16(table, 14));
        assertEquals(0x41, u16(table, 16));
        assertEquals(0x42, u16(table, 18));
        assertEquals(0xFFFF, u16(table, 20));

        assertEquals(3, lookup(table, 0x20));
        assertEquals(5, lookup(table, 0x41));
        assertEquals(7, lookup(table, 0x42));
        assertEquals(0, lookup(table, 0x43));
    }
}
