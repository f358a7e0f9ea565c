package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The 'maxp' table held as its bytes (OpenType, "maxp"): the number of glyphs, with setters for
 * the version 1.0 limits that a rebuilt glyph table changes.
 */
class FormatType40 extends FontTable2
{
    public int numGlyphs;

    FormatType40(byte[] data)
    {
        super("maxp", data);
        ByteReader reader = new ByteReader(data);
        reader.readOffset();
        numGlyphs = reader.readUShort();
    }

    public final void setMaxSizeOfInstructions(int value)
    {
        if (data.length >= 28)
        {
            writeInt(26, value);
        }
    }

    public final void setMaxComponentElements(int value)
    {
        if (data.length >= 30)
        {
            writeInt(28, value);
        }
    }
}
