package com.belvovio.watermark.internal.c.a.s.internal.gzip;

/**
 * Thrown when a GZIP or zlib stream is damaged or is used the wrong way.
 */
public class GzipException extends RuntimeException
{
    public GzipException( String message )
    {
        super( message );
    }
}
