package com.belvovio.watermark.internal.drawing.graphics.imaging.formats.huffman;

/**
 * One slot of a {@link HuffmanTable} lookup table: the code length and the symbol, or, where the
 * bits are negative, the width and start of the second-level table that the slot leads to.
 */
public class TableEntry
{
    private short bits;
    private short value;

    public short getBits()
    {
        return bits;
    }

    public void setBits( short value )
    {
        bits = value;
    }

    public short getValue()
    {
        return value;
    }

    public void setValue( short value )
    {
        this.value = value;
    }
}
