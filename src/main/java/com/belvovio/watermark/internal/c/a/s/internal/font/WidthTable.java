package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The glyph widths of a font's state; its callers only hold it.
 */
class WidthTable
{
}
