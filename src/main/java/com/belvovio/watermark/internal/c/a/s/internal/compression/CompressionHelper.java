package com.belvovio.watermark.internal.c.a.s.internal.compression;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * DEFLATE compression (RFC 1951) of picture data, as the compressed metafile blips hold it
 * (MS-ODRAW 2.2.24). Format 1 is the zlib stream of RFC 1950, the form those blips use; any other
 * format is the bare DEFLATE stream.
 */
public final class CompressionHelper
{
    private CompressionHelper()
    {
    }

    /**
     * Compresses what remains of the stream.
     */
    public static byte[] compress( Stream stream, int format )
    {
        Deflater deflater = new Deflater( Deflater.DEFAULT_COMPRESSION, format != 1 );
        try
        {
            byte[] buffer = new byte[8192];
            byte[] output = new byte[8192];
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            int count;
            while ( ( count = stream.read( buffer, 0, buffer.length ) ) > 0 )
            {
                deflater.setInput( buffer, 0, count );
                while ( !deflater.needsInput() )
                {
                    result.write( output, 0, deflater.deflate( output ) );
                }
            }
            deflater.finish();
            while ( !deflater.finished() )
            {
                result.write( output, 0, deflater.deflate( output ) );
            }
            return result.toByteArray();
        }
        finally
        {
            deflater.end();
        }
    }

    /**
     * Decompresses the data from the offset on.
     *
     * @throws InvalidOperationException if the data is not a stream of that format
     */
    public static byte[] decompress( byte[] data, int offset, int format )
    {
        Inflater inflater = new Inflater( format != 1 );
        try
        {
            inflater.setInput( data, offset, data.length - offset );
            byte[] output = new byte[8192];
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            while ( !inflater.finished() )
            {
                int count = inflater.inflate( output );
                if ( count == 0 && ( inflater.needsInput() || inflater.needsDictionary() ) )
                {
                    break;
                }
                result.write( output, 0, count );
            }
            return result.toByteArray();
        }
        catch ( DataFormatException e )
        {
            throw new InvalidOperationException( "The compressed picture data is damaged." );
        }
        finally
        {
            inflater.end();
        }
    }
}
