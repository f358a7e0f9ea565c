package com.belvovio.watermark.internal.pdf.internal.truetype;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * The 'hmtx' table: numberOfHMetrics pairs of advance width and left side bearing, then a left
 * side bearing alone for each further glyph. Glyphs past the pairs take the advance of the last
 * pair (ISO/IEC 14496-22, 'hmtx').
 */
public class GlyphMetricsTable {
    private final int[] advances;
    private final short[] bearings;

    public GlyphMetricsTable(BinaryReader reader, int numberOfHMetrics, int numGlyphs) {
        int count = Math.max(numberOfHMetrics, numGlyphs);
        advances = new int[count];
        bearings = new short[count];
        for (int i = 0; i < numberOfHMetrics; i++) {
            advances[i] = reader.readUInt16();
            bearings[i] = reader.readInt16();
        }
        int lastAdvance = numberOfHMetrics > 0 ? advances[numberOfHMetrics - 1] : 0;
        for (int i = numberOfHMetrics; i < count; i++) {
            advances[i] = lastAdvance;
            bearings[i] = reader.readInt16();
        }
    }

    /**
     * The metrics of a glyph; a glyph id past the table takes the last advance and no bearing.
     */
    public GlyphMetrics getMetrics(int glyphId) {
        if (glyphId >= 0 && glyphId < advances.length) {
            return new GlyphMetrics(advances[glyphId], bearings[glyphId]);
        }
        return new GlyphMetrics(advances.length > 0 ? advances[advances.length - 1] : 0, (short) 0);
    }
}
