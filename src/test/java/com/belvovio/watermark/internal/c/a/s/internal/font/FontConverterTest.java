/*
 * Builds a minimal sfnt font that holds only a head table and a maxp table, parses it through
 * Font2.fromStream, and checks that unitsPerEm comes from head and the glyph count from maxp. The
 * builder writes the 12-byte offset table, then one 16-byte directory record per table, then each
 * table padded to a four-byte boundary.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;

class FontConverterTest
{
    private static byte[] minimalTrueTypeFont(int unitsPerEm, int numGlyphs)
    {
        ByteBuffer head = ByteBuffer.allocate(54);
        // These are the version, the font revision, a checksum adjustment of 0 and the head magic
        // number.
        head.putInt(0x00010000).putInt(0x00010000).putInt(0).putInt(0x5F0F3CF5);
        head.putShort((short) 0).putShort((short) unitsPerEm);
        head.putLong(0).putLong(0);
        head.putShort((short) 0).putShort((short) 0).putShort((short) 1000).putShort((short) 1000);
        // These are macStyle, lowestRecPPEM, fontDirectionHint, indexToLocFormat and
        // glyphDataFormat.
        head.putShort((short) 0).putShort((short) 8).putShort((short) 2).putShort((short) 0).putShort((short) 0);

        ByteBuffer maxp = ByteBuffer.allocate(6);
        // maxp version 0.5 is the six-byte form, which holds only numGlyphs.
        maxp.putInt(0x00005000).putShort((short) numGlyphs);

        String[] tags = { "head", "maxp" };
        byte[][] tables = { head.array(), maxp.array() };
        // 12 + 32 bytes of directory, plus head's 54 bytes padded to 56, plus maxp's 6 bytes
        // padded to 8, gives 108 bytes.
        ByteBuffer font = ByteBuffer.allocate(12 + 16 * tags.length + 56 + 8);
        font.putInt(0x00010000).putShort((short) tags.length).putShort((short) 32).putShort((short) 1).putShort((short) 16);
        int offset = 12 + 16 * tags.length;
        for (int i = 0; i < tags.length; i++)
        {
            font.put(tags[i].getBytes(java.nio.charset.StandardCharsets.US_ASCII));
            font.putInt(0).putInt(offset).putInt(tables[i].length);
            // head's 54 bytes round up to 56, so maxp's offset becomes 44 + 56 = 100.
            offset += (tables[i].length + 3) & ~3;
        }
        for (byte[] table : tables)
        {
            font.put(table);
            // The position is rounded up to a multiple of four, so each table starts at the offset
            // its directory record gives.
            font.position((font.position() + 3) & ~3);
        }
        return font.array();
    }

    @Test
    void readsUnitsPerEmFromHeadAndGlyphCountFromMaxp()
    {
        TtfFont font = (TtfFont) Font2.fromStream(0, new ByteArrayFontData(minimalTrueTypeFont(2048, 3)));

        assertEquals(2048L, font.getFontData().getHead().getUnitsPerEm());
        assertEquals(3, font.getFontData().getMaxpTable().getGlyphCount());
    }
}
