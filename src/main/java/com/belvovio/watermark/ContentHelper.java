package com.belvovio.watermark;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * Holds the content stream of a document, an image watermark or an image criteria. A stream that
 * the library opened itself is owned and closed on dispose; a stream the caller passed in is left
 * open for the caller.
 */
class ContentHelper
{
    private final Stream stream;
    private final boolean ownsStream;

    /**
     * @param stream The content stream.
     * @param ownsStream Whether dispose closes the stream (true for streams the library opened).
     */
    ContentHelper( Stream stream, boolean ownsStream )
    {
        this.stream = stream;
        this.ownsStream = ownsStream;
    }

    final Stream getStream()
    {
        return stream;
    }

    final java.io.InputStream getInputStream()
    {
        return stream.toInputStream();
    }

    /**
     * Rewinds the stream, so the next reader starts at the first byte.
     */
    final void seekBegin()
    {
        stream.setPosition( 0L );
    }

    final void dispose()
    {
        if ( ownsStream )
        {
            stream.dispose();
        }
    }

    /**
     * Takes a caller's stream as the content stream. A stream that cannot seek is read into
     * memory, since the content is read more than once (format detection, then loading).
     */
    static Stream toStream( java.io.InputStream input )
    {
        Stream stream = Stream.fromInputStream( input );
        if ( stream == null || stream.canSeek() )
        {
            return stream;
        }
        try
        {
            return new com.belvovio.watermark.internal.io.MemoryStream( input.readAllBytes() );
        }
        catch ( java.io.IOException e )
        {
            throw new RuntimeException( e );
        }
    }

    /**
     * Reads the stream from its current position to its end.
     */
    static byte[] readAllBytes( com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream )
    {
        try
        {
            return stream.toInputStream().readAllBytes();
        }
        catch ( java.io.IOException e )
        {
            throw new RuntimeException( e );
        }
    }
}
