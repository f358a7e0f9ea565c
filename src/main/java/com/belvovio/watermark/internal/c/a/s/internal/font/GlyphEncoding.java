package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A glyph table under the names of a font encoding (Type 1): findGlyph gives a character's glyph
 * by the encoding, setCharCode maps a character code to a glyph.
 */
public interface GlyphEncoding extends GlyphTable
{
    void setCharCode(int ch, char code);

    FontValue findGlyph(char charCode);

    @Override
    default FontValue charToGlyph(char c)
    {
        return findGlyph(c);
    }

    @Override
    default void addMapping(int glyph, char c)
    {
        setCharCode(glyph, c);
    }
}
