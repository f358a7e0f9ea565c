package com.belvovio.watermark.internal.common.lib.system.internal.streams;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

import java.io.ByteArrayOutputStream;

/**
 * Makes a stream that can seek from one that may not.
 */
public final class SeekableStreamFactory
{
    private SeekableStreamFactory()
    {
    }

    /**
     * Reads the rest of the stream into memory and returns a stream over those bytes, at position
     * 0. The source stream is left at its end and is not closed.
     */
    public static Stream createSeekable( Stream stream )
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[81920];
        int count;
        while ( ( count = stream.read( buffer, 0, buffer.length ) ) > 0 )
        {
            bytes.write( buffer, 0, count );
        }
        return new ByteArrayStream( bytes.toByteArray() );
    }
}
