package com.belvovio.watermark.internal.core.lib.system.internal.lzw;

import java.util.zip.Deflater;

/**
 * The compressor behind a {@link DeflateContext}: DEFLATE (RFC 1951), in the zlib wrapper of
 * RFC 1950 when wrapped, done by {@link Deflater}. It takes input through the context's read and
 * leaves its output in the pending buffer, which the context's flushPending drains into the output
 * window. deflate returns 0 while the stream goes on and 1 once a flushing call has written its end.
 */
final class DeflateState
{
    private static final int BUFFER_SIZE = 8192;

    /** The count of output bytes waiting in the pending buffer. */
    int pending;

    /** The position in the pending buffer of the first byte waiting. */
    int pendingOut;

    byte[] pendingBuffer;

    private boolean wrap = true;

    private DeflateContext context;

    private Deflater deflater;

    private final byte[] inputBuffer = new byte[BUFFER_SIZE];

    void setWrap( boolean value )
    {
        wrap = value;
    }

    boolean isWrapped()
    {
        return wrap;
    }

    int initialize( DeflateContext owner, int level )
    {
        context = owner;
        deflater = new Deflater( level, !wrap );
        pendingBuffer = new byte[BUFFER_SIZE];
        pending = 0;
        pendingOut = 0;
        return 0;
    }

    /**
     * Compresses the context's input into its output window until the input is used up or the
     * window is full. With flush set, the stream is ended once the input is used up.
     */
    int deflate( boolean flush )
    {
        while ( true )
        {
            if ( pending > 0 )
            {
                context.flushPending();
                if ( pending > 0 )
                {
                    return 0;
                }
            }
            if ( deflater.finished() )
            {
                return 1;
            }
            if ( deflater.needsInput() )
            {
                int count = context.read( inputBuffer, 0, inputBuffer.length );
                if ( count > 0 )
                {
                    deflater.setInput( inputBuffer, 0, count );
                }
                else if ( flush )
                {
                    deflater.finish();
                }
                else
                {
                    return 0;
                }
            }
            pending = deflater.deflate( pendingBuffer, 0, pendingBuffer.length );
            pendingOut = 0;
            if ( pending == 0 && deflater.needsInput() && !flush && context.inputRemaining == 0 )
            {
                return 0;
            }
        }
    }

    int end()
    {
        deflater.end();
        return 0;
    }
}
