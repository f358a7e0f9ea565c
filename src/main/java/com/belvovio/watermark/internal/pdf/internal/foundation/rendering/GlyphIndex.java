package com.belvovio.watermark.internal.pdf.internal.foundation.rendering;

import com.belvovio.watermark.internal.c.a.s.internal.font.GlyphTable;

import java.awt.font.GlyphVector;

/**
 * The glyphs a text run was shaped to, one entry each: from a java.awt.font.GlyphVector (glyph
 * codes and advances) or an array of glyph table entries. Data of another kind gives one glyph a
 * character of the text, without an entry and without a width.
 */
public final class GlyphIndex {
    private final GlyphTable.Entry[] entries;
    private final int count;

    public GlyphIndex(Object glyphData, int length) {
        if (glyphData instanceof GlyphVector) {
            GlyphVector glyphs = (GlyphVector) glyphData;
            count = glyphs.getNumGlyphs();
            entries = new GlyphTable.Entry[count];
            for (int i = 0; i < count; i++) {
                entries[i] = new GlyphTable.Entry(glyphs.getGlyphCode(i),
                        glyphs.getGlyphMetrics(i).getAdvance());
            }
        } else if (glyphData instanceof GlyphTable.Entry[]) {
            entries = (GlyphTable.Entry[]) glyphData;
            count = entries.length;
        } else {
            entries = null;
            count = Math.max(0, length);
        }
    }

    /** The number of glyphs. */
    public int getCount() {
        return count;
    }

    /** The glyph at index i, or null where the data gives none. */
    public GlyphTable.Entry getEntry(int i) {
        return entries == null ? null : entries[i];
    }

    /** The advance of the glyph at index i (0 where the data gives none). */
    public float getWidth(int i) {
        GlyphTable.Entry entry = getEntry(i);
        return entry == null ? 0 : entry.getWidth();
    }
}
