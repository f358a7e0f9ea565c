package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A glyph that stands for another one, which is the glyph to copy.
 */
public class GlyphWrapper extends FontModel
{
    private final FontModel glyph;

    public GlyphWrapper(FontModel glyph)
    {
        this.glyph = glyph;
    }

    public final FontModel getGlyph()
    {
        return glyph;
    }
}
