/*
 * Holds a flag word, count, offset and length in public mutable fields.
 */
package com.belvovio.watermark.internal.c.a.s.internal.header;

public class Descriptor
{
    public static byte KIND_NONE = 0;
    public static byte KIND_ONE = 1;
    public short Flags;
    public short Count;
    public int Offset;
    public int Length;
}
