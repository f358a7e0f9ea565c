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
}
