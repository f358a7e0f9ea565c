package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A glyph table under the names of a TrueType font's character map: setValue maps a character to
 * a glyph index, getValue and lookupValue give a character's glyph.
 */
public interface CharMapper extends GlyphTable
{
    void setValue(int index, char value);

    FontValue getValue(char c);

    FontValue lookupValue(char c);

    @Override
    default FontValue getGlyph(char c)
    {
        return getValue(c);
    }

    @Override
    default FontValue charToGlyph(char c)
    {
        return lookupValue(c);
    }

    @Override
    default void addMapping(int glyph, char c)
    {
        setValue(glyph, c);
    }
}
