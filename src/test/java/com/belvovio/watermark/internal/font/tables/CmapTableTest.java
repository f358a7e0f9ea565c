package com.belvovio.watermark.internal.font.tables;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.cmap.CmapSubtable;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.util2.StreamReader;
import java.io.ByteArrayOutputStream;
import org.junit.jupiter.api.Test;

class CmapTableTest {

    private static void u16(ByteArrayOutputStream out, int value) {
        out.write((value >> 8) & 0xff);
        out.write(value & 0xff);
    }

    private static CmapTable read(byte[] data) {
        return new CmapTable(new StreamReader(new ByteArrayStream(data)));
    }

    /**
     * A cmap with one Windows Unicode (3, 1) format 4 subtable of three segments: 'A'-'C' by delta,
     * 'a'-'b' through the glyph array, and the closing 0xFFFF segment.
     */
    private static byte[] format4Cmap() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        u16(out, 0);
        u16(out, 1);
        u16(out, 3);
        u16(out, 1);
        u16(out, 0);
        u16(out, 12);
        u16(out, 4);
        u16(out, 16 + 8 * 3 + 2 * 2);
        u16(out, 0);
        u16(out, 6);
        u16(out, 4);
        u16(out, 1);
        u16(out, 2);
        u16(out, 'C');
        u16(out, 'b');
        u16(out, 0xFFFF);
        u16(out, 0);
        u16(out, 'A');
        u16(out, 'a');
        u16(out, 0xFFFF);
        u16(out, (10 - 'A') & 0xFFFF);
        u16(out, 100);
        u16(out, 1);
        u16(out, 0);
        u16(out, 4);
        u16(out, 0);
        u16(out, 20);
        u16(out, 0);
        return out.toByteArray();
    }

    @Test
    void segmentMappingAppliesDeltasAndTheGlyphArray() {
        CmapTable table = read(format4Cmap());
        CmapSubtable subtable = table.findBestSubtable();
        assertEquals(10, subtable.getGlyphIndex('A'));
        assertEquals(12, subtable.getGlyphIndex('C'));
        // Between two segments: not mapped.
        assertEquals(0, subtable.getGlyphIndex('D'));
        // Through the glyph array, then the segment's delta.
        assertEquals(120, subtable.getGlyphIndex('a'));
        // A missing glyph in the array stays missing.
        assertEquals(0, subtable.getGlyphIndex('b'));
        assertEquals(0, subtable.getGlyphIndex('\uFFFF'));
    }

    @Test
    void tableWithoutAUsableSubtableIsRefused() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        u16(out, 0);
        u16(out, 1);
        // A format 4 subtable of a Macintosh encoding is not kept.
        u16(out, 1);
        u16(out, 0);
        u16(out, 0);
        u16(out, 12);
        u16(out, 4);
        assertThrows(InvalidOperationException.class, () -> read(out.toByteArray()));
    }
}
