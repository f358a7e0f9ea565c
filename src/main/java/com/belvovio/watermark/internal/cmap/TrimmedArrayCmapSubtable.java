/*
 * Maps a run of entryCount consecutive 16-bit codes from firstCode to glyph ids read from an
 * array, one entry per code. read() loads the run, getGlyphIndex() indexes into it, and
 * createCharMap() walks it to pair mapped glyphs with horizontal metrics.
 */
package com.belvovio.watermark.internal.cmap;

import com.belvovio.watermark.internal.font.tables.CharMapEntry;
import com.belvovio.watermark.internal.font.tables.CmapTable;
import com.belvovio.watermark.internal.font.tables.FontSource;
import com.belvovio.watermark.internal.font.tables.GlyphCollection;
import com.belvovio.watermark.internal.font.tables.HorizontalMetric;
import com.belvovio.watermark.internal.font.tables.HorizontalMetrics;
import com.belvovio.watermark.internal.util2.StreamReader;

public class TrimmedArrayCmapSubtable extends CmapSubtable {
    private int firstCode;
    private int entryCount;
    private int[] glyphIdArray;

    public TrimmedArrayCmapSubtable(int platformId, int encodingId, FontSource source) {
        super(platformId, encodingId, source);
    }

    @Override
    public void read(StreamReader reader) {
        // skip header fields
        reader.readUInt16();
        reader.readUInt16();
        this.firstCode = reader.readUInt16();
        this.entryCount = reader.readUInt16();
        this.glyphIdArray = new int[this.entryCount & 0xffff];

        for (int i = 0; i < (this.entryCount & 0xffff); ++i) {
            this.glyphIdArray[i] = reader.readUInt16();
        }

        super.read(reader);
    }

    @Override
    public int getGlyphIndex(char unicodeChar) {
        // Codes in [firstCode, firstCode + entryCount) index the array by their distance from
        // firstCode, e.g. firstCode 32 and code 65 read entry 33; other codes give 0.
        if (unicodeChar >= (this.firstCode & 0xffff)
                && unicodeChar < (this.firstCode & 0xffff) + (this.entryCount & 0xffff)) {
            return this.glyphIdArray[unicodeChar - (this.firstCode & 0xffff)] & 0xffff;
        }

        return 0;
    }

    @Override
    public GlyphCollection createCharMap(HorizontalMetrics hmtx) {
        GlyphCollection result = new GlyphCollection(((CmapTable) this.getSource()).hasUnicodeSubtable());
        // The bound firstCode + entryCount is included, one past the run; getGlyphIndex() returns
        // 0 for it, so it is skipped with the other unmapped codes.
        for (char c = (char) this.firstCode; c <= (this.firstCode & 0xffff) + (this.entryCount & 0xffff); ++c) {
            int gid = this.getGlyphIndex(c);
            if (gid != 0) {
                HorizontalMetric metrics = hmtx.getMetric(gid).copy();
                CharMapEntry ce = new CharMapEntry(c, gid, metrics.advanceWidth & 0xffff, metrics.leftSideBearing);
                result.addGlyph(ce);
                if (ce.getKind() == 0) {
                    result.setFallbackGlyph(ce);
                }
            }
        }

        return result;
    }
}
