/*
 * Maps one contiguous run of character codes to glyph ids, read from a header with 32-bit fields
 * followed by 16-bit glyph ids. read loads the start code, the count and the id array.
 * getGlyphIndex indexes that array directly, and createGlyphs walks the covered codes to build
 * glyph entries with metrics from the given table.
 */
package com.belvovio.watermark.internal.pdf.internal.cmap;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.pdf.internal.truetype.FontFile;
import com.belvovio.watermark.internal.pdf.internal.truetype.GlyphCollection;
import com.belvovio.watermark.internal.pdf.internal.truetype.GlyphEntry;
import com.belvovio.watermark.internal.pdf.internal.truetype.GlyphMetrics;
import com.belvovio.watermark.internal.pdf.internal.truetype.GlyphMetricsTable;
import com.belvovio.watermark.internal.pdf.internal.truetype.TrueTypeFontFile;

public class RangeCmap extends CmapSubtable {
    private long startCode;
    private long codeCount;
    private int[] glyphIds;

    public RangeCmap(int platformId, int encodingId, FontFile font) {
        super(platformId, encodingId, font);
    }

    @Override
    public void read(BinaryReader reader) {
        // Skips two 32-bit header fields that come before the start code.
        reader.readUInt32();
        reader.readUInt32();
        this.startCode = reader.readUInt32();
        this.codeCount = reader.readUInt32();
        // Halving the remaining bytes gives how many 16-bit ids the stream can still hold; the
        // array size is capped at both that number and codeCount.
        long available = Math.max(0L, (reader.getStream().getLength() - reader.getStream().getPosition()) / 2L);
        this.glyphIds = new int[(int) Math.min(TypeConverter.toInt64(this.codeCount, 10), available)];

        for(int i = 0; i < TypeConverter.toInt64(this.codeCount, 10); ++i) {
            int glyphId = reader.readUInt16();
            this.glyphIds[i] = glyphId;
        }

        super.read(reader);
    }

    @Override
    public int getGlyphIndex(char charCode) {
        // Codes from startCode to startCode + codeCount - 1 index glyphIds; for example with
        // startCode 0x20 and codeCount 3, char 0x21 returns glyphIds[1] and char 0x23 returns 0.
        return charCode >= TypeConverter.toInt64(this.startCode, 10) && charCode < TypeConverter.toInt64(TypeConverter.toInt64(this.startCode, 10) + TypeConverter.toInt64(this.codeCount, 10), 10) ? TypeConverter.toInt32(this.glyphIds[(int) (charCode - TypeConverter.toInt64(this.startCode, 10))], 8) : 0;
    }

    @Override
    public GlyphCollection createGlyphs(GlyphMetricsTable program) {
        TrueTypeFontFile fontTable = (TrueTypeFontFile)this.getFont();
        GlyphCollection runs = new GlyphCollection(fontTable.getFontInfo());

        // The bound is inclusive, so the last code tried lies one past the range, yields 0 and is
        // skipped.
        for(char i = (char)((int) this.startCode); i <= TypeConverter.toInt64(TypeConverter.toInt64(this.startCode, 10) + TypeConverter.toInt64(this.codeCount, 10), 10); ++i) {
            int glyphId = this.getGlyphIndex(i);
            // Glyph id 0 means unmapped and gets no entry; zero-advance entries are also passed to
            // addZeroAdvance.
            if (glyphId != 0) {
                GlyphMetrics glyph = program.getMetrics(glyphId).copy();
                GlyphEntry run = new GlyphEntry(i, glyphId, TypeConverter.toInt32(glyph.advance, 8), glyph.bearing);
                runs.add(run);
                if (run.getAdvance() == 0) {
                    runs.addZeroAdvance(run);
                }
            }
        }

        return runs;
    }
}
