package com.belvovio.watermark.internal.ported.engine.core.typography.foundation;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.EndOfStreamException;

/**
 * Reads font data from a stream in the big-endian byte order of the OpenType and CFF formats.
 */
public class FontReader
{
    private final Stream stream;

    public FontReader( Stream stream )
    {
        this.stream = stream;
    }

    /**
     * The stream read from; its position is the next byte to read.
     */
    public Stream getStream()
    {
        return stream;
    }

    public byte readByte()
    {
        int value = stream.readByte();
        if ( value < 0 )
        {
            throw new EndOfStreamException();
        }
        return (byte) value;
    }

    public int readUInt16()
    {
        return ( ( readByte() & 0xFF ) << 8 ) | ( readByte() & 0xFF );
    }

    public int readInt32()
    {
        return ( readUInt16() << 16 ) | readUInt16();
    }

    /**
     * Reads up to count bytes; fewer come back when the stream ends first.
     */
    public byte[] readBytes( int count )
    {
        byte[] buffer = new byte[count];
        int total = 0;
        while ( total < count )
        {
            int read = stream.read( buffer, total, count - total );
            if ( read <= 0 )
            {
                break;
            }
            total += read;
        }
        if ( total < count )
        {
            byte[] shorter = new byte[total];
            System.arraycopy( buffer, 0, shorter, 0, total );
            return shorter;
        }
        return buffer;
    }
}
