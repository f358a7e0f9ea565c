package com.belvovio.watermark.internal.pdf.internal.ms.System.Net;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * WebHeaderCollection.IsRestricted: the request headers that the request sets itself or through
 * its own properties, and that are not copied as plain headers.
 */
public final class HeaderRestrictions
{
    private static final Set<String> RESTRICTED = new HashSet<String>( Arrays.asList( "accept", "connection", "content-length", "content-type", "date", "expect", "host", "if-modified-since", "range", "referer", "transfer-encoding", "user-agent", "proxy-connection" ) );

    private HeaderRestrictions()
    {
    }

    public static boolean isRestricted( String name )
    {
        return name != null && RESTRICTED.contains( name.toLowerCase( Locale.ROOT ) );
    }
}
