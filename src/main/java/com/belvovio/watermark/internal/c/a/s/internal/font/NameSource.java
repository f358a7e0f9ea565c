package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A font that takes its names from the font it wraps.
 */
interface NameSource
{
}
