package com.belvovio.watermark.internal.pdf.internal.cmap;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.pdf.internal.truetype.FontInfo;
import com.belvovio.watermark.internal.pdf.internal.truetype.GlyphCollection;
import com.belvovio.watermark.internal.pdf.internal.truetype.GlyphMetricsTable;
import com.belvovio.watermark.internal.pdf.internal.truetype.TrueTypeFontFile;
import java.io.ByteArrayOutputStream;
import org.junit.jupiter.api.Test;

/**
 * Subtables are read after their format field, with the byte order of the reader given.
 */
class CmapSubtableTest {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final TrueTypeFontFile font = new TrueTypeFontFile(new FontInfo(2048));

    private void u16(int v) {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }

    private void u32(long v) {
        u16((int) (v & 0xffff));
        u16((int) ((v >> 16) & 0xffff));
    }

    private BinaryReader reader() {
        return new BinaryReader(new MemoryStream(out.toByteArray()));
    }

    @Test
    void trimmedTableMapsItsRangeOnly() {
        u16(16); // length
        u16(0); // language
        u16(0x20); // firstCode
        u16(3); // entryCount
        u16(5);
        u16(6);
        u16(7);
        TrimmedCmap cmap = new TrimmedCmap(3, 1, font);
        cmap.read(reader());
        assertEquals(5, cmap.getGlyphIndex(' '));
        assertEquals(7, cmap.getGlyphIndex('"'));
        assertEquals(0, cmap.getGlyphIndex('#'));
        assertEquals(0, cmap.getGlyphIndex((char) 0x1f));
    }

    @Test
    void rangeTableMapsItsRangeOnly() {
        u32(28); // length
        u32(0); // language
        u32(0x4e00); // startCharCode
        u32(2); // numChars
        u16(9);
        u16(12);
        RangeCmap cmap = new RangeCmap(3, 10, font);
        cmap.read(reader());
        assertEquals(9, cmap.getGlyphIndex((char) 0x4e00));
        assertEquals(12, cmap.getGlyphIndex((char) 0x4e01));
        assertEquals(0, cmap.getGlyphIndex((char) 0x4e02));
    }

    /**
     * A format 2 table: sub-header 0 maps single bytes, sub-header 1 the second bytes 0x40 and 0x41
     * after a first byte 0x81. idRangeOffset counts from the idRangeOffset field itself.
     */
    private ByteEncodingCmap highByteTable() {
        u16(0); // length
        u16(0); // language
        for (int i = 0; i < 256; i++) {
            u16(i == 0x81 ? 8 : 0);
        }
        // Sub-header 0 at 516 (idRangeOffset field at 522), sub-header 1 at 524 (field at 530).
        // Array A starts at 532, array B at 532 + 512 = 1044.
        u16(0);
        u16(256);
        u16(0);
        u16(532 - 522);
        u16(0x40);
        u16(2);
        u16(-3 & 0xffff); // idDelta -3
        u16(1044 - 530);
        for (int i = 0; i < 256; i++) {
            u16(i == 0 ? 0 : i + 100);
        }
        u16(20);
        u16(0); // no glyph for 0x8141
        ByteEncodingCmap cmap = new ByteEncodingCmap(1, 0, font);
        cmap.read(reader());
        return cmap;
    }

    @Test
    void highByteTableMapsSingleBytesThroughSubHeaderZero() {
        ByteEncodingCmap cmap = highByteTable();
        assertEquals(0x41 + 100, cmap.getGlyphIndex('A'));
        assertEquals(0xff + 100, cmap.getGlyphIndex((char) 0xff));
    }

    @Test
    void highByteTableAddsDeltaToTwoByteCodesButNotToMissingGlyphs() {
        ByteEncodingCmap cmap = highByteTable();
        assertEquals(17, cmap.getGlyphIndex((char) 0x8140));
        assertEquals(0, cmap.getGlyphIndex((char) 0x8141));
        assertEquals(0, cmap.getGlyphIndex((char) 0x8142));
    }

    @Test
    void glyphsOfTheRangeTakeTheirAdvanceWidths() {
        u16(16);
        u16(0);
        u16(0x41);
        u16(2);
        u16(1);
        u16(2);
        TrimmedCmap cmap = new TrimmedCmap(3, 1, font);
        cmap.read(reader());
        // hmtx: two full metrics (glyphs 0 and 1), then glyph 2 with a bearing only.
        out.reset();
        u16(500);
        u16(10);
        u16(600);
        u16(20);
        u16(7);
        GlyphMetricsTable hmtx = new GlyphMetricsTable(reader(), 2, 3);
        GlyphCollection glyphs = cmap.createGlyphs(hmtx);
        assertEquals(2, glyphs.size());
        assertEquals('A', glyphs.get(0).getCharacter());
        assertEquals(600, glyphs.get(0).getAdvance());
        assertEquals(20, glyphs.get(0).getBearing());
        // The glyph past the full metrics repeats the last advance width.
        assertEquals(600, glyphs.get(1).getAdvance());
        assertEquals(7, glyphs.get(1).getBearing());
        assertEquals(0, glyphs.getZeroAdvanceCount());
    }
}
