/*
 * Maps one contiguous run of codes, starting at a 32-bit start code, to glyph ids read from an
 * array with one 16-bit id per code. read() loads the run and getGlyphIndex() indexes into it.
 * createCharMap() walks the run through getGlyphIndex() to pair mapped glyphs with horizontal
 * metrics.
 */
package com.belvovio.watermark.internal.cmap;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.font.tables.CharMapEntry;
import com.belvovio.watermark.internal.font.tables.CmapTable;
import com.belvovio.watermark.internal.font.tables.FontSource;
import com.belvovio.watermark.internal.font.tables.GlyphCollection;
import com.belvovio.watermark.internal.font.tables.HorizontalMetric;
import com.belvovio.watermark.internal.font.tables.HorizontalMetrics;
import com.belvovio.watermark.internal.util2.StreamReader;

public class SegmentedCoverageCmapSubtable extends CmapSubtable {
    private int[] glyphIds;
    private long startCode;
    private long entryCount;

    public SegmentedCoverageCmapSubtable(int platformId, int encodingId, FontSource source) {
        super(platformId, encodingId, source);
    }

    @Override
    public void read(StreamReader reader) {
        // skip header fields
        reader.readUInt32();
        reader.readUInt32();
        this.startCode = reader.readUInt32();
        this.entryCount = reader.readUInt32();
        long remainingBytes = reader.getStream().getLength() - reader.getStream().getPosition();
        // Rejects a count whose 2-byte ids would run past the stream's end, e.g. 10 entries need
        // 20 remaining bytes; the check comes before the array is allocated.
        if ((this.entryCount & 0xffffffffL) * 2L > remainingBytes) {
            throw new InvalidOperationException("Glyph id array extends beyond the end of the font data.");
        }
        this.glyphIds = new int[(int) (this.entryCount & 0xffffffffL)];
        for (int i = 0; i < (this.entryCount & 0xffffffffL); i++) {
            this.glyphIds[i] = reader.readUInt16();
        }

        super.read(reader);
    }

    @Override
    public int getGlyphIndex(char c) {
        // Start and count are used as unsigned 32-bit values; codes from startCode up to but not
        // including startCode + entryCount map, and all others give glyph 0.
        if (c >= (this.startCode & 0xffffffffL)
                && c < ((this.startCode & 0xffffffffL) + (this.entryCount & 0xffffffffL) & 0xffffffffL)) {
            return this.glyphIds[(int) (c - (this.startCode & 0xffffffffL))] & 0xffff;
        }

        return 0;
    }

    @Override
    public GlyphCollection createCharMap(HorizontalMetrics hmtx) {
        GlyphCollection result = new GlyphCollection(((CmapTable) this.getSource()).hasUnicodeSubtable());
        // The walk starts at startCode cast to char and includes startCode + entryCount, one past
        // the run, which getGlyphIndex() answers with 0, so it is skipped.
        for (char c = (char) this.startCode; c <= ((this.startCode & 0xffffffffL) + (this.entryCount & 0xffffffffL) & 0xffffffffL); c++) {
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
