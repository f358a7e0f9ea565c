/*
 * Maps a dense block of 16-bit character codes to glyph ids, using a first code, an entry count
 * and one id per code. read loads these values, and getGlyphIndex subtracts the first code to
 * index the array. createGlyphs turns every mapped code into a glyph entry with metrics from the
 * given table.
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

public class TrimmedCmap extends CmapSubtable {
    private int firstCode;
    private int entryCount;
    private int[] glyphIds;

    public TrimmedCmap(int platformId, int encodingId, FontFile font) {
        super(platformId, encodingId, font);
    }

    @Override
    public void read(BinaryReader reader) {
        // Skips two 16-bit header fields that come before the first code.
        reader.readUInt16();
        reader.readUInt16();
        this.firstCode = reader.readUInt16();
        this.entryCount = reader.readUInt16();
        this.glyphIds = new int[TypeConverter.castToInt32(this.entryCount, 8)];

        for(int i = 0; i < TypeConverter.castToInt32(this.entryCount, 8); ++i) {
            this.glyphIds[i] = reader.readUInt16();
        }

        super.read(reader);
    }

    @Override
    public int getGlyphIndex(char charCode) {
        // For example with firstCode 65 and entryCount 26, char 67 returns glyphIds[2], while char
        // 91 is past the block and returns 0, as does any char below 65.
        return charCode >= TypeConverter.castToInt32(this.firstCode, 8) && charCode < TypeConverter.toInt32(this.firstCode, 8) + TypeConverter.toInt32(this.entryCount, 8) ? TypeConverter.toInt32(this.glyphIds[charCode - TypeConverter.toInt32(this.firstCode, 8)], 8) : 0;
    }

    @Override
    public GlyphCollection createGlyphs(GlyphMetricsTable program) {
        TrueTypeFontFile fontTable = (TrueTypeFontFile)this.getFont();
        GlyphCollection runs = new GlyphCollection(fontTable.getFontInfo());

        // Runs through firstCode + entryCount inclusive; that last code lies outside the block,
        // gets 0 and adds nothing.
        for(char i = (char)this.firstCode; i <= TypeConverter.toInt32(this.firstCode, 8) + TypeConverter.toInt32(this.entryCount, 8); ++i) {
            int glyphId = this.getGlyphIndex(i);
            // Glyph id 0 means unmapped and gets no entry; other ids get copied metrics, and
            // zero-advance entries are also passed to addZeroAdvance.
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
