/*
 * Maps the characters of one font to glyph indices and passes the collected maps to
 * FontSubsetWriter. In the default mode, getGlyphIndex gives each distinct font glyph a compact
 * index in first-use order. It records that index in two IntMaps: one from character to compact
 * index, and one from the font's own glyph index to compact index. For bold fonts or full mode,
 * the constructor instead fills the character map from the font's cmap with the font's own glyph
 * indices. writeTable and buildGlyphList read these maps, so in the default mode they reflect only
 * the characters requested before they are called.
 */
package com.belvovio.watermark.internal.c.a.i.t.fonts;

public class CharToGlyphMap {

    /**
     * Maps each character to an index: a compact index in the default mode, or the font's own
     * glyph index after buildCharCache.
     */
    private final com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.foundation.IntMap charIndexCache = new com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.foundation.IntMap();
    /**
     * Maps a font glyph index to its compact index; its size is the next compact index to hand
     * out, so removing entries would let two glyphs share an index.
     */
    private final com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.foundation.IntMap glyphIndexCache = new com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.foundation.IntMap();
    private final FontMetrics2 font;
    /**
     * Only read by writeTable.
     */
    private boolean compactMode;

    public CharToGlyphMap(FontMetrics2 font, boolean isFullMode) {
        this(font, isFullMode, false);
    }

    public CharToGlyphMap(FontMetrics2 font, boolean isFullMode, boolean useCompactMode) {
        this.font = font;
        compactMode = useCompactMode;
        // Bold fonts or full mode preload every cmap character. Otherwise the map starts with
        // U+FFFF alone, and because it is requested first, its glyph takes compact index 0 unless
        // that glyph's advance width is zero.
        if (font.isBold() || isFullMode) {
            buildCharCache();
        } else {
            getGlyphIndex('\uFFFF');
        }
    }

    public int getGlyphIndex(char ch) {
        // A cached character returns at once. Characters rejected below are not cached and are
        // looked up again on each call.
        Object cached = charIndexCache.get(ch);
        if (cached != null) {
            return com.belvovio.watermark.internal.util.TypeHelper.unbox(cached, int.class).intValue();
        }

        Slot glyph = font.getGlyphTable().getGlyph(ch);
        // Zero-width glyphs count as missing, except for combining diacritics and Devanagari.
        if (glyph.getAdvanceWidth() == 0 && (ch < '\u0300' || ch > '\u036f' && ch < '\u0900' || ch > '\u0954')) {
            // For example, U+0301 with a zero advance still gets an index, while a zero-advance
            // glyph for U+0041 yields -1.
            return -1;
        }

        // A glyph already reached through another character reuses its compact index, so two
        // characters that share one glyph share one index.
        Object glyphCached = glyphIndexCache.get(glyph.getGlyphIndex());
        if (glyphCached != null) {
            int result = com.belvovio.watermark.internal.util.TypeHelper.unbox(glyphCached, int.class).intValue();
            charIndexCache.put(ch, com.belvovio.watermark.internal.util.TypeHelper.box(Integer.valueOf(result)));
            return result;
        }

        // A new glyph takes the current count as its index. Starting from an empty map, 'A'
        // mapping to glyph 36 and then 'B' mapping to glyph 37 receive 0 and 1, and a later
        // character mapping to glyph 36 gets 0 again.
        int index = glyphIndexCache.getCount();
        glyphIndexCache.put(glyph.getGlyphIndex(), com.belvovio.watermark.internal.util.TypeHelper.box(Integer.valueOf(index)));
        charIndexCache.put(ch, com.belvovio.watermark.internal.util.TypeHelper.box(Integer.valueOf(index)));
        return index;
    }

    public void writeTable(com.belvovio.watermark.internal.io.ImageStream cmapStream, boolean includeData, boolean isNewFont) {
        FontSubsetWriter table = new FontSubsetWriter();
        // Every other case goes through the subset writer with both maps, so what it writes
        // depends on which characters were requested or preloaded.
        if (font.isBold() && compactMode) {
            table.writeFont(font, cmapStream);
        } else {
            table.writeSubset(font, charIndexCache, glyphIndexCache, cmapStream, includeData, isNewFont);
        }
    }

    public com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap buildGlyphList() {
        FontSubsetWriter table = new FontSubsetWriter();
        // Builds the glyph map from the compact indices only, together with the font's descender.
        return table.buildGlyphMap(font, glyphIndexCache, font.getDescender());
    }

    public com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.foundation.IntMap getCharIndexCache() {
        return charIndexCache;
    }

    private void buildCharCache() {
        // A segment-mapping subtable is walked range by range, covering each code from start to
        // end inclusive. The int counter lets an end code of 0xFFFF finish without wrapping.
        com.belvovio.watermark.internal.cmap.SegmentMappingCmapSubtable cmapFormat4 = com.belvovio.watermark.internal.util.TypeHelper.castAs(font.getParentTable().getSubtable(), com.belvovio.watermark.internal.cmap.SegmentMappingCmapSubtable.class);
        if (cmapFormat4 != null) {
            int segCount = cmapFormat4.getSegmentCount();
            for (int segment = 0; segment < segCount; ++segment) {
                int startCode = cmapFormat4.getStartCodes()[segment];
                int endCode = cmapFormat4.getEndCodes()[segment];
                for (int code = startCode; code <= endCode; ++code) {
                    char ch = (char) code;
                    Slot glyph = font.getGlyphTable().getGlyph(ch);
                    charIndexCache.put(ch, com.belvovio.watermark.internal.util.TypeHelper.box(Integer.valueOf(glyph.getGlyphIndex())));
                }
            }
        } else {
            com.belvovio.watermark.internal.cmap.CmapSubtable cmapLookup = com.belvovio.watermark.internal.util.TypeHelper.castAs(font.getParentTable().getSubtable(), com.belvovio.watermark.internal.cmap.CmapSubtable.class);
            if (cmapLookup != null) {
                // Any other cmap subtable is probed for every char below U+FFFF. The bound is
                // exclusive because a char counter cannot exceed 0xFFFF, so a <= test would never
                // end. When both casts yield null, the cache stays empty.
                for (char ch = 0; ch < '\uFFFF'; ++ch) {
                    int index = cmapLookup.getGlyphIndex(ch);
                    charIndexCache.put(ch, com.belvovio.watermark.internal.util.TypeHelper.box(Integer.valueOf(index)));
                }
            }
        }
    }
}
