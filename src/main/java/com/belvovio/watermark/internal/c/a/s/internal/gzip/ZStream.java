package com.belvovio.watermark.internal.c.a.s.internal.gzip;

import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * A zlib codec over windows of its caller's arrays: DEFLATE (RFC 1951), with the zlib header and
 * Adler-32 trailer of RFC 1950 when asked for, else bare, done by {@link Deflater} and
 * {@link Inflater}. The caller sets the input window (nextIn, nextInIndex, availIn) and the output
 * window (nextOut, nextOutIndex, availOut); each call moves them on by what it took and gave. The
 * calls return zlib's codes: 0 (Z_OK) after progress, 1 (Z_STREAM_END) at the end of the stream,
 * -3 (Z_DATA_ERROR) for damaged data with msg set, -5 (Z_BUF_ERROR) when no progress was possible.
 * Flush 4 is Z_FINISH, 2 Z_SYNC_FLUSH, 3 Z_FULL_FLUSH, any other Z_NO_FLUSH.
 */
class ZStream
{
    private static final int Z_OK = 0;
    private static final int Z_STREAM_END = 1;
    private static final int Z_DATA_ERROR = -3;
    private static final int Z_BUF_ERROR = -5;
    private static final int Z_FINISH = 4;

    byte[] nextIn;
    int nextInIndex;
    int availIn;
    long totalIn;
    byte[] nextOut;
    int nextOutIndex;
    int availOut;
    long totalOut;
    String msg;

    private Inflater inflater;
    private Deflater deflater;

    /**
     * Starts decompressing; the data carries the zlib header and trailer when
     * {@code expectRfc1950Header} is set.
     */
    int initInflate( boolean expectRfc1950Header )
    {
        inflater = new Inflater( !expectRfc1950Header );
        return Z_OK;
    }

    /**
     * Starts compressing at the level (0-9, -1 the default); the zlib header and trailer are
     * written when {@code wantRfc1950Header} is set.
     */
    int initDeflate( int level, boolean wantRfc1950Header )
    {
        deflater = new Deflater( level, !wantRfc1950Header );
        return Z_OK;
    }

    int inflate( int flush )
    {
        if ( inflater.finished() )
        {
            return Z_STREAM_END;
        }
        if ( availIn > 0 )
        {
            inflater.setInput( nextIn, nextInIndex, availIn );
        }
        long read = inflater.getBytesRead();
        int produced;
        try
        {
            produced = inflater.inflate( nextOut, nextOutIndex, availOut );
        }
        catch ( DataFormatException e )
        {
            msg = e.getMessage();
            return Z_DATA_ERROR;
        }
        int consumed = takeInput( inflater.getBytesRead() - read );
        giveOutput( produced );
        if ( inflater.finished() )
        {
            return Z_STREAM_END;
        }
        if ( inflater.needsDictionary() )
        {
            msg = "need dictionary";
            return Z_DATA_ERROR;
        }
        return consumed > 0 || produced > 0 ? Z_OK : Z_BUF_ERROR;
    }

    int deflate( int flush )
    {
        if ( deflater.finished() )
        {
            return Z_STREAM_END;
        }
        if ( availIn > 0 )
        {
            deflater.setInput( nextIn, nextInIndex, availIn );
        }
        if ( flush == Z_FINISH )
        {
            deflater.finish();
        }
        long read = deflater.getBytesRead();
        int mode = flush == 2 ? Deflater.SYNC_FLUSH : flush == 3 ? Deflater.FULL_FLUSH : Deflater.NO_FLUSH;
        int produced = deflater.deflate( nextOut, nextOutIndex, availOut, mode );
        int consumed = takeInput( deflater.getBytesRead() - read );
        giveOutput( produced );
        if ( deflater.finished() )
        {
            return Z_STREAM_END;
        }
        return consumed > 0 || produced > 0 ? Z_OK : Z_BUF_ERROR;
    }

    int inflateEnd()
    {
        inflater.end();
        return Z_OK;
    }

    int deflateEnd()
    {
        deflater.end();
        return Z_OK;
    }

    private int takeInput( long taken )
    {
        int consumed = (int) taken;
        nextInIndex += consumed;
        availIn -= consumed;
        totalIn += consumed;
        return consumed;
    }

    private void giveOutput( int produced )
    {
        nextOutIndex += produced;
        availOut -= produced;
        totalOut += produced;
    }
}
