/*
 * Reads and writes the 4-byte SETTEXTCOLOR record body. parse takes red, green and blue from the
 * first three bytes, and readFrom writes them back followed by a zero byte. A record built with
 * the no-argument constructor has no colour until parse runs.
 */
package com.belvovio.watermark.internal.core.base.system.internal.staterecords;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.AbstractRecord;

import java.awt.Color;
import java.io.IOException;

/**
 * WMF Record - SETTEXTCOLOR, the text colour (MS-WMF 2.3.5): a ColorRef, red, green, blue and a reserved byte.
 */
public final class WmfRecord521 extends AbstractRecord
{
    private Color color;

    public WmfRecord521()
    {
    }

    public WmfRecord521(Color color)
    {
        this.color = color;
    }

    @Override
    public void parse(byte[] data, int offset, int sizeInWords) throws RenderException, IOException
    {
        // & 0xFF maps a signed byte to 0..255, so byte -1 becomes 255; the alpha is always opaque.
        this.color = new Color(data[offset] & 0xFF, data[offset + 1] & 0xFF, data[offset + 2] & 0xFF);
    }

    @Override
    public int getRecordType()
    {
        return 0x0209;
    }

    @Override
    public int byteSize()
    {
        return 4;
    }

    @Override
    public int readFrom(byte[] buffer, int offset)
    {
        // The (byte) cast keeps the low 8 bits, so 255 is stored as 0xFF; the colour's alpha is
        // not written.
        buffer[offset] = (byte) this.color.getRed();
        buffer[offset + 1] = (byte) this.color.getGreen();
        buffer[offset + 2] = (byte) this.color.getBlue();
        buffer[offset + 3] = 0;
        // Returns the offset just past the 4 bytes that byteSize reports.
        return offset + 4;
    }

    public Color getColor()
    {
        return this.color;
    }
}
