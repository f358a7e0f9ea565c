package com.belvovio.watermark;

import java.io.InputStream;

/**
 * The licence content given as a stream by the caller, who keeps it open.
 */
final class LicenseStreamReader
{
    private final InputStream stream;

    private LicenseStreamReader( InputStream stream )
    {
        this.stream = stream;
    }

    static LicenseStreamReader fromInputStream( InputStream stream )
    {
        ArgumentChecks.checkNotNull( "stream", stream );
        return new LicenseStreamReader( stream );
    }

    InputStream getStream()
    {
        return stream;
    }
}
