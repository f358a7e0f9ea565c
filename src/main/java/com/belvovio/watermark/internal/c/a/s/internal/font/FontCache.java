package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The cache a font owns; its callers only hold it.
 */
final class FontCache
{
}
