package com.belvovio.watermark.internal.common.lib.system.internal.streams;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

import java.io.ByteArrayOutputStream;

/**
 * Makes a stream that can seek from one that may not.
 */
public final class SeekableStreamFactory
{
    /** The size of the buffer a stream is read through (.NET's default copy buffer, 81920 bytes). */
    public static final long defaultBufferSize = 81920;

    /** The size of the buffer a stream is copied through (= defaultBufferSize). */
    public static final long bufferSize = defaultBufferSize;

    /**
     * Copies the rest of the source stream to the target through a buffer of the given size; the
     * source is left at its end, neither stream is closed.
     */
    public static void copy( Stream source, Stream target, long bufferSize )
    {
        byte[] buffer = new byte[(int) bufferSize];
        int count;
        while ( ( count = source.read( buffer, 0, buffer.length ) ) > 0 )
        {
            target.write( buffer, 0, count );
        }
    }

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
