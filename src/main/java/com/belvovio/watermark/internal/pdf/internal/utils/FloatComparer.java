package com.belvovio.watermark.internal.pdf.internal.utils;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.io.MemoryStream;

/**
 * Helpers of the request handlers.
 */
public final class FloatComparer
{
    private FloatComparer()
    {
    }

    /**
     * Copies what is left of source to destination, from their positions.
     */
    public static void copyStream( Stream source, Stream destination )
    {
        byte[] buffer = new byte[81920];
        int read;
        while ( ( read = source.read( buffer, 0, buffer.length ) ) > 0 )
        {
            destination.write( buffer, 0, read );
        }
    }

    /**
     * Copies what is left of source into a new memory stream.
     */
    public static MemoryStream forStream( Stream source )
    {
        MemoryStream result = new MemoryStream();
        copyStream( source, result );
        return result;
    }

    /**
     * The bytes left in source, from its position to its end.
     */
    public static byte[] readAllBytes( Stream source )
    {
        return forStream( source ).toByteArray();
    }

    /**
     * Same as {@link #readAllBytes(Stream)}.
     */
    public static byte[] readBytes( Stream source )
    {
        return readAllBytes( source );
    }
}
