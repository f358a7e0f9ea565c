package com.belvovio.watermark.internal.c.a.s.internal.gzip;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.system.DateTime;

/**
 * The field formats of the GZIP member header (RFC 1952, 2.3.1): the file name and comment are
 * ISO 8859-1 text, and MTIME is seconds since 1970-01-01 00:00:00 UTC.
 */
final class GzipHeaderFormat
{
    static final Encoding encoding = Encoding.getEncoding( 28591 );

    static final UnixTime timeConverter = new UnixTime();

    private GzipHeaderFormat()
    {
    }

    /**
     * Turns Unix times into dates.
     */
    static final class UnixTime
    {
        private static final DateTime EPOCH = new DateTime( 1970, 1, 1, 0, 0, 0, 1L );

        /**
         * The UTC date of a time in seconds since the epoch, the field read as unsigned.
         */
        DateTime fromUnixTime( int seconds )
        {
            return EPOCH.addTicks( ( seconds & 0xFFFFFFFFL ) * 10000000L );
        }
    }
}
