package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Makes a font of one type from its definition.
 */
public abstract class FontBuilder
{
    public abstract Font2 convert(FontDefinition input);
}
