package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A font as text drawing uses it: its type (0 TrueType or OpenType, 1 Type 1, 2 CFF), full name,
 * metrics, the map from characters to glyphs and the glyph models.
 */
public interface ContentOperator
{
    int getFontType();

    String getFullName();

    /**
     * The name the font is found by: its full name.
     */
    default String getName()
    {
        return getFullName();
    }

    DiagramContext getFontMetrics();

    GlyphTable getGlyphTable();

    FontModel getGlyph(FontValue glyph);
}
