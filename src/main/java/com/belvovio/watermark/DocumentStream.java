package com.belvovio.watermark;

import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.io.ReadableStream;

/**
 * Reads the content of a document's streams: the whole of a stream, from its start.
 */
final class DocumentStream
{
    private DocumentStream()
    {
    }

    /**
     * Gets the bytes of the stream from its start; null for no stream. The stream is left at
     * its end.
     */
    static byte[] getBytes( ReadableStream stream )
    {
        if ( stream == null )
        {
            return null;
        }
        if ( stream.canSeek() )
        {
            stream.setPosition( 0L );
        }
        return ContentHelper.readAllBytes( stream );
    }

    /**
     * Copies the stream's content from its start into a new memory stream, at its start; null for
     * no stream.
     */
    static ReadableStream copyToStream( ReadableStream stream )
    {
        if ( stream == null )
        {
            return null;
        }
        return new MemoryStream( getBytes( stream ) );
    }

    /** Gets the bytes of the stream from its start (a stream of any kind); null for no stream. */
    static byte[] getBytes( com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream )
    {
        if ( stream == null )
        {
            return null;
        }
        if ( stream.canSeek() )
        {
            stream.setPosition( 0L );
        }
        return ContentHelper.readAllBytes( stream );
    }

    /** Copies the stream's content from its start into a new memory stream (a stream of any kind). */
    static ReadableStream copyToStream( com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream )
    {
        if ( stream == null )
        {
            return null;
        }
        return new MemoryStream( getBytes( stream ) );
    }

    /** Gets the bytes of a caller's stream from where it stands; null for no stream. */
    static byte[] getBytes( java.io.InputStream input )
    {
        if ( input == null )
        {
            return null;
        }
        return getBytes( ContentHelper.toStream( input ) );
    }

    /** Copies a caller's stream's content into a new memory stream; null for no stream. */
    static ReadableStream copyToStream( java.io.InputStream input )
    {
        if ( input == null )
        {
            return null;
        }
        return copyToStream( ContentHelper.toStream( input ) );
    }
}
