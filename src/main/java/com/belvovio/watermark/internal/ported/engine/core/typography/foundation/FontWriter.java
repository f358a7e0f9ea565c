package com.belvovio.watermark.internal.ported.engine.core.typography.foundation;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * Writes font data to a stream in the big-endian byte order of the OpenType format.
 */
public class FontWriter
{
    private final Stream stream;

    public FontWriter( Stream stream )
    {
        this.stream = stream;
    }

    public void writeUInt16( int value )
    {
        stream.writeByte( (byte) ( value >>> 8 ) );
        stream.writeByte( (byte) value );
    }

    public void writeUInt32( long value )
    {
        writeUInt16( (int) ( value >>> 16 ) & 0xFFFF );
        writeUInt16( (int) value & 0xFFFF );
    }

    public void write( byte[] buffer, int offset, int count )
    {
        stream.write( buffer, offset, count );
    }
}
