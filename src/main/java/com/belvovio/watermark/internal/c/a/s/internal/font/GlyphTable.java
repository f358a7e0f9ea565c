package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The map from characters to the glyphs of a font.
 */
public interface GlyphTable
{
    /**
     * The glyph of a character; the font's default glyph when it has none.
     */
    FontValue getGlyph(char c);

    /**
     * The glyph of a character as the font's own map gives it.
     */
    FontValue charToGlyph(char c);

    /**
     * Maps a character to a glyph.
     */
    void addMapping(int glyph, char c);

    /**
     * A glyph a text run is shown with: its index in the font and its advance width in text
     * space.
     */
    final class Entry
    {
        private final int glyphId;
        private final float width;

        public Entry(int glyphId, float width)
        {
            this.glyphId = glyphId;
            this.width = width;
        }

        public int getGlyphId()
        {
            return glyphId;
        }

        public float getWidth()
        {
            return width;
        }
    }
}
