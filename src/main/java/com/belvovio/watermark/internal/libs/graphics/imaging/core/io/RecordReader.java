package com.belvovio.watermark.internal.libs.graphics.imaging.core.io;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.encoding.Encoding;

/**
 * Reads the fields of WMF records (MS-WMF 2.3) from a stream, little-endian.
 */
public class RecordReader extends BinaryReader
{
    private final PointReader pointReader = new PointReader(this);

    public RecordReader(Stream stream)
    {
        super(stream);
    }

    public PointReader getPointReader()
    {
        return pointReader;
    }

    /**
     * An unsigned 16-bit value.
     */
    public int readWord()
    {
        return readUInt16();
    }

    /**
     * A ColorRef (MS-WMF 2.2.2.8): red, green, blue and a reserved byte, given as red in the high
     * byte and blue in the low one.
     */
    public int readInt24()
    {
        int red = readByte() & 0xFF;
        int green = readByte() & 0xFF;
        int blue = readByte() & 0xFF;
        readByte();
        return (red << 16) | (green << 8) | blue;
    }

    public short[] readInt16Array(int count)
    {
        short[] values = new short[count];
        for (int i = 0; i < count; i++)
        {
            values[i] = readInt16();
        }
        return values;
    }

    /**
     * Reads count bytes of text in code page 1252; when count is odd, the pad byte that keeps the
     * record on a 16-bit boundary is read too and handed back in extended[0].
     */
    public String readAnsiString(int count, byte[] extended)
    {
        byte[] bytes = readBytes(count);
        if (count % 2 != 0)
        {
            extended[0] = readByte();
        }
        return Encoding.getEncoding(1252).getString(bytes, 0, bytes.length);
    }

    public long getLength()
    {
        return getStream().getLength();
    }

    public long getPosition()
    {
        return getStream().getPosition();
    }
}
