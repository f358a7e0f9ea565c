package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The encoding of a font's state; its callers only hold it.
 */
class FormatType39
{
}
