package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Reads the records of format 1 of an {@link IndexTable}: one value for each listed glyph.
 */
abstract class ValueReader
{
    public abstract void read(BinaryReader reader);
}
