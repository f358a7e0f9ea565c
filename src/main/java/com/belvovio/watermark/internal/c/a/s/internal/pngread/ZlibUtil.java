package com.belvovio.watermark.internal.c.a.s.internal.pngread;

import com.belvovio.watermark.internal.chart.layout.support.internal.pngcommon.PngChunkException;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Text decoding and decompression for the PNG text chunks (ISO/IEC 15948, 11.3.4): keywords are
 * Latin-1, international text is UTF-8, and compressed text is a zlib datastream (RFC 1950).
 */
final class ZlibUtil
{
    private ZlibUtil()
    {
    }

    /**
     * A Latin-1 string, such as a keyword.
     */
    static String readString( byte[] data, int offset, int length )
    {
        return new String( data, offset, length, StandardCharsets.ISO_8859_1 );
    }

    /**
     * UTF-8 text.
     */
    static String readText( byte[] data, int offset, int length )
    {
        return new String( data, offset, length, StandardCharsets.UTF_8 );
    }

    /**
     * UTF-8 text.
     */
    static String decodeText( byte[] data )
    {
        return new String( data, StandardCharsets.UTF_8 );
    }

    /**
     * Decompresses the bytes, a zlib datastream, or bare DEFLATE data when {@code nowrap} is set.
     *
     * @throws PngChunkException if the data is damaged
     */
    static byte[] inflate( byte[] data, int offset, int length, boolean nowrap )
    {
        Inflater inflater = new Inflater( nowrap );
        try
        {
            inflater.setInput( data, offset, length );
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while ( !inflater.finished() )
            {
                int count = inflater.inflate( buffer );
                if ( count == 0 && ( inflater.needsInput() || inflater.needsDictionary() ) )
                {
                    break;
                }
                result.write( buffer, 0, count );
            }
            return result.toByteArray();
        }
        catch ( DataFormatException e )
        {
            throw new PngChunkException( "bad compressed text: " + e.getMessage() );
        }
        finally
        {
            inflater.end();
        }
    }
}
