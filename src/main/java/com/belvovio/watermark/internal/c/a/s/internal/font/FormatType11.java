package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The 'OS/2' table held as its bytes (OpenType, "OS/2"), with the typographic descender at byte
 * 70.
 */
class FormatType11 extends FontTable2
{
    FormatType11(byte[] data)
    {
        super("OS/2", data);
    }

    public final short getTypoDescender()
    {
        return data.length >= 72 ? (short) (((data[70] & 0xFF) << 8) | (data[71] & 0xFF)) : 0;
    }

    public final void setTypoDescender(short value)
    {
        if (data.length >= 72)
        {
            writeShort(70, value);
        }
    }
}
