package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Reads the records of format 2 of an {@link IndexTable}: one value for each glyph range.
 */
abstract class RangeReader
{
    public abstract void read(BinaryReader reader);
}
