/*
 * Base type for one character-to-glyph subtable. It holds the platform and encoding ids and the
 * owning FontSource, and gives no-op or zero defaults for reading, writing, char-map building and
 * glyph lookup, which the subclasses override as needed. A subclass fills its state in read() and
 * then answers getGlyphIndex(). lookup() and the subclasses' createCharMap() walk the character
 * range through getGlyphIndex() and pair each mapped glyph with its metrics. encodeChar() supplies
 * the byte form of a character, which byte-keyed lookups index into.
 */
package com.belvovio.watermark.internal.cmap;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.font.tables.FontSource;
import com.belvovio.watermark.internal.font.tables.GlyphCollection;
import com.belvovio.watermark.internal.font.tables.HorizontalMetrics;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.util2.StreamReader;
import com.belvovio.watermark.internal.util2.StreamWriter;

public class CmapSubtable {
    private int platformId;
    private int encodingId;
    private FontSource source;

    public final FontSource getSource() {
        return source;
    }

    public final int getPlatformId() {
        return platformId;
    }

    public final int getEncodingId() {
        return encodingId;
    }

    /**
     * Leaves platformId and encodingId at 0.
     */
    public CmapSubtable(FontSource source) {
        this.source = source;
    }

    public CmapSubtable(int platformId, int encodingId, FontSource source) {
        this(source);
        this.platformId = platformId;
        this.encodingId = encodingId;
    }

    public void read(StreamReader reader) {
    }

    public void write(StreamWriter writer) {
    }

    public GlyphCollection createCharMap(HorizontalMetrics hmtx) {
        return null;
    }

    /**
     * Ids are compared as unsigned 16-bit values; this returns false only for platform 3 with
     * encoding 4, the one pair that encodeChar() converts through big5.
     */
    public final boolean isNotUcs4() {
        return (this.platformId & 0xffff) != 3 || (this.encodingId & 0xffff) != 4;
    }

    /**
     * For platform 3, encoding 4 the Unicode bytes are converted to big5, so the result need not
     * be two bytes long; otherwise it is the 16-bit value through BigEndianConverter.
     */
    public final byte[] encodeChar(char unicodeChar) {
        if ((this.platformId & 0xffff) == 3 && (this.encodingId & 0xffff) == 4) {
            Encoding big5Encoding = Encoding.getEncoding("big5");
            byte[] unicodeBytes = Encoding.getUnicode().getBytes(new char[]{unicodeChar});
            return Encoding.convert(Encoding.getUnicode(), big5Encoding, unicodeBytes);
        }

        return BigEndianConverter.toBytes((short) unicodeChar);
    }

    /**
     * Default with no mapping: every character gives glyph 0, so lookup() on this base type yields
     * only the default glyph.
     */
    public int getGlyphIndex(char unicodeChar) {
        return 0;
    }

    /**
     * The glyphs of the characters of the Basic Multilingual Plane the subtable maps, with their
     * metrics; the missing glyph (index 0) is the default. Lookups of a Windows symbol (3, 0)
     * subtable fall back to the other case of a letter.
     */
    public com.belvovio.watermark.internal.c.a.i.t.fonts.GlyphLookup lookup(com.belvovio.watermark.internal.shared.toolkit.core.runtime.fonts.ImageData glyphData) {
        com.belvovio.watermark.internal.c.a.i.t.fonts.GlyphLookup glyphs = new com.belvovio.watermark.internal.c.a.i.t.fonts.GlyphLookup(
                (this.platformId & 0xffff) == 3 && (this.encodingId & 0xffff) == 0);
        // Codes run from 0 to 0xFFFE; 0xFFFF is not looked up.
        for (int code = 0; code < 0xFFFF; code++) {
            int glyphIndex = getGlyphIndex((char) code);
            // Glyph 0 means unmapped, so such codes get no entry of their own.
            if (glyphIndex != 0) {
                com.belvovio.watermark.internal.shared.toolkit.core.runtime.fonts.GlyphMetrics metrics = glyphData.getGlyph(glyphIndex).getMetrics();
                glyphs.addGlyph(new com.belvovio.watermark.internal.shared.toolkit.core.runtime.fonts.Glyph((char) code, glyphIndex, metrics.advanceWidth, metrics.leftSideBearing));
            }
        }
        com.belvovio.watermark.internal.shared.toolkit.core.runtime.fonts.GlyphMetrics missing = glyphData.getGlyph(0).getMetrics();
        glyphs.setDefaultGlyph(new com.belvovio.watermark.internal.shared.toolkit.core.runtime.fonts.Glyph((char) 0, 0, missing.advanceWidth, missing.leftSideBearing));
        return glyphs;
    }
}
