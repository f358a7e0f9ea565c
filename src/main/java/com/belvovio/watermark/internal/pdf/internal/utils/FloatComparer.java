package com.belvovio.watermark.internal.pdf.internal.utils;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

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
}
