package com.belvovio.watermark.internal.pdf.internal.ms.System.Net;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The header fields of a request or response (RFC 9110, 5): names compared without regard to
 * case, repeated fields joined with ", ".
 */
public class WebHeaderCollection
{
    /** The names of the .NET HttpResponseHeader values, in their order. */
    private static final String[] RESPONSE_HEADERS = { "Cache-Control", "Connection", "Date", "Keep-Alive", "Pragma", "Trailer", "Transfer-Encoding", "Upgrade", "Via", "Warning", "Allow", "Content-Length", "Content-Type", "Content-Encoding", "Content-Language", "Content-Location", "Content-MD5", "Content-Range", "Expires", "Last-Modified", "Accept-Ranges", "Age", "ETag", "Location", "Proxy-Authenticate", "Retry-After", "Server", "Set-Cookie", "Vary", "WWW-Authenticate" };

    private final Map<String, String> names = new LinkedHashMap<String, String>();
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    /**
     * Sets the field name to value, replacing what it held.
     */
    public void set( String name, String value )
    {
        String key = name.toLowerCase( Locale.ROOT );
        names.put( key, name );
        values.put( key, value );
    }

    /**
     * Adds value to the field name.
     */
    public void add( String name, String value )
    {
        String key = name.toLowerCase( Locale.ROOT );
        String old = values.get( key );
        names.put( key, old == null ? name : names.get( key ) );
        values.put( key, old == null ? value : old + ", " + value );
    }

    /**
     * The value of the field name, or null.
     */
    public String get( String name )
    {
        return values.get( name.toLowerCase( Locale.ROOT ) );
    }

    /**
     * The value of the response header of that HttpResponseHeader number (12 is Content-Type).
     */
    public String get( int responseHeader )
    {
        return responseHeader >= 0 && responseHeader < RESPONSE_HEADERS.length ? get( RESPONSE_HEADERS[responseHeader] ) : null;
    }

    /**
     * The field names, as first set.
     */
    public List<String> getKeys()
    {
        return new ArrayList<String>( names.values() );
    }
}
