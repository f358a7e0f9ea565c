package com.belvovio.watermark.internal.drawing.graphics.imaging.formats.huffman;

import com.belvovio.watermark.internal.drawing.graphics.imaging.formats.numeric.MimeMessage;

/**
 * One symbol's prefix code while a {@link HuffmanTable} is built: the symbol, the code length and
 * the code, left-aligned in 32 bits.
 */
public class BuildNode
{
    private byte length;
    private MimeMessage code = MimeMessage.valueOf( 0 );
    private short symbol;

    public byte getLength()
    {
        return length;
    }

    public void setLength( byte value )
    {
        length = value;
    }

    public MimeMessage getCode()
    {
        return code;
    }

    public void setCode( MimeMessage value )
    {
        code = value;
    }

    public short getSymbol()
    {
        return symbol;
    }

    public void setSymbol( short value )
    {
        symbol = value;
    }
}
