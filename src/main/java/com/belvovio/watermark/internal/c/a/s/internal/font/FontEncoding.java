package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A glyph table under the names of a CFF font's encoding: charToGlyph gives a character's glyph by
 * its glyph names, getEncodedGlyph the glyph its code is encoded to.
 */
public interface FontEncoding extends GlyphTable
{
    void setUnsupported(int index, char c);

    FontValue charToGlyph(char c);

    FontValue getEncodedGlyph(char c);

    @Override
    default FontValue getGlyph(char c)
    {
        return charToGlyph(c);
    }

    @Override
    default void addMapping(int glyph, char c)
    {
        setUnsupported(glyph, c);
    }
}
