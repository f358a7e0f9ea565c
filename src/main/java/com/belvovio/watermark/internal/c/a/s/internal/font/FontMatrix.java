package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The font matrix of a font (PostScript FontMatrix): six numbers, a b c d e f.
 */
class FontMatrix extends NumberArrayHolder
{
}
