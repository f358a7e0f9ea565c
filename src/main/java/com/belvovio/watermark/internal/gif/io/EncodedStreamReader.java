package com.belvovio.watermark.internal.gif.io;

import com.belvovio.watermark.internal.c.a.ms.d.io.FileIOException;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.encoding.Encoding;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads the characters of a stream, from its position, in the encoding that its byte order mark
 * shows (UTF-8, UTF-16 little-endian or big-endian; UTF-8 without a mark, as XML 1.0 Appendix F
 * has it). The mark is not part of the text, and the encoding is known before the first read.
 */
public class EncodedStreamReader
{
    private final PushbackReader reader;

    private final Encoding encoding;

    public EncodedStreamReader( Stream stream )
    {
        try
        {
            InputStream in = new BufferedInputStream( stream.toInputStream() );
            in.mark( 3 );
            int b0 = in.read();
            int b1 = in.read();
            int b2 = in.read();
            in.reset();
            Charset charset;
            int skip;
            if ( b0 == 0xEF && b1 == 0xBB && b2 == 0xBF )
            {
                charset = StandardCharsets.UTF_8;
                encoding = Encoding.getUTF8();
                skip = 3;
            }
            else if ( b0 == 0xFF && b1 == 0xFE )
            {
                charset = StandardCharsets.UTF_16LE;
                encoding = Encoding.getUnicode();
                skip = 2;
            }
            else if ( b0 == 0xFE && b1 == 0xFF )
            {
                charset = StandardCharsets.UTF_16BE;
                encoding = Encoding.getBigEndianUnicode();
                skip = 2;
            }
            else
            {
                charset = StandardCharsets.UTF_8;
                encoding = Encoding.getUTF8Unmarked();
                skip = 0;
            }
            for ( int i = 0; i < skip; i++ )
            {
                in.read();
            }
            reader = new PushbackReader( new InputStreamReader( in, charset ), 1 );
        }
        catch ( IOException e )
        {
            throw new FileIOException( e.getMessage(), e );
        }
    }

    /**
     * The encoding the text is read in.
     */
    public Encoding getEncoding()
    {
        return encoding;
    }

    /**
     * The next character, or -1 at the end.
     */
    public int read()
    {
        try
        {
            return reader.read();
        }
        catch ( IOException e )
        {
            throw new FileIOException( e.getMessage(), e );
        }
    }

    /**
     * The next character without taking it, or -1 at the end.
     */
    public int peek()
    {
        int c = read();
        if ( c != -1 )
        {
            try
            {
                reader.unread( c );
            }
            catch ( IOException e )
            {
                throw new FileIOException( e.getMessage(), e );
            }
        }
        return c;
    }
}
