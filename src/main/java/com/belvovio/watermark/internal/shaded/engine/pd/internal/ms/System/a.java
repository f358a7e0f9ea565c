package com.belvovio.watermark.internal.shaded.engine.pd.internal.ms.System;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * The .NET Uri (RFC 3986) over java.net.URI: an absolute URI, or with the RelativeOrAbsolute kind
 * also a relative reference, keeping the string it was made from. An absolute file path is taken
 * as a file URI (a path from the root only where an absolute URI is asked for), as .NET does.
 */
public class a
{
    private final String originalString;
    private final URI uri;

    /**
     * An absolute URI; anything else throws aQ.
     */
    public a( String uriString )
    {
        this( uriString, 1 );
    }

    /**
     * A URI of the UriKind kind: 0 relative or absolute, 1 absolute, 2 relative.
     */
    public a( String uriString, int kind )
    {
        if ( uriString == null )
        {
            throw new IllegalArgumentException( "uriString" );
        }
        this.originalString = uriString;
        URI parsed;
        if ( kind != 2 && ( isDosPath( uriString ) || ( kind == 1 && uriString.startsWith( "/" ) ) ) )
        {
            parsed = new File( uriString ).toURI();
        }
        else
        {
            parsed = parse( uriString );
        }
        if ( parsed == null )
        {
            throw new aQ( "Invalid URI: The format of the URI could not be determined." );
        }
        if ( kind == 1 && !parsed.isAbsolute() )
        {
            throw new aQ( "Invalid URI: The format of the URI could not be determined." );
        }
        if ( kind == 2 && parsed.isAbsolute() )
        {
            throw new aQ( "Invalid URI: A relative URI cannot be created because the 'uriString' parameter represents an absolute URI." );
        }
        this.uri = parsed;
    }

    /**
     * relativeUri resolved against baseUri (RFC 3986, 5.2).
     */
    public a( a baseUri, String relativeUri )
    {
        if ( baseUri == null || !baseUri.isAbsoluteUri() )
        {
            throw new aQ( "Invalid URI: The base URI is not absolute." );
        }
        URI relative = parse( relativeUri == null ? "" : relativeUri );
        if ( relative == null )
        {
            throw new aQ( "Invalid URI: The format of the URI could not be determined." );
        }
        this.uri = baseUri.uri.resolve( relative );
        this.originalString = this.uri.toString();
    }

    public boolean isAbsoluteUri()
    {
        return uri.isAbsolute();
    }

    public String getOriginalString()
    {
        return originalString;
    }

    /**
     * The scheme, lower case; null for a relative reference.
     */
    public String getScheme()
    {
        return uri.getScheme() == null ? null : uri.getScheme().toLowerCase( java.util.Locale.ROOT );
    }

    /**
     * The host; empty when the URI has none.
     */
    public String getHost()
    {
        return uri.getHost() != null ? uri.getHost() : "";
    }

    @Override
    public String toString()
    {
        return uri.toString();
    }

    /**
     * The reference parsed, with characters that RFC 3986 does not allow (spaces, for one)
     * percent-encoded as UTF-8; null when it still can't be parsed.
     */
    private static URI parse( String value )
    {
        StringBuilder sb = new StringBuilder();
        for ( byte b : value.trim().getBytes( java.nio.charset.StandardCharsets.UTF_8 ) )
        {
            int c = b & 0xFF;
            if ( c <= 0x20 || c >= 0x7F || c == '"' || c == '<' || c == '>' || c == '\\' || c == '^' || c == '`' || c == '{' || c == '|' || c == '}' )
            {
                sb.append( '%' ).append( Character.toUpperCase( Character.forDigit( c >> 4, 16 ) ) ).append( Character.toUpperCase( Character.forDigit( c & 15, 16 ) ) );
            }
            else
            {
                sb.append( (char) c );
            }
        }
        try
        {
            return new URI( sb.toString() );
        }
        catch ( URISyntaxException e )
        {
            return null;
        }
    }

    /**
     * A drive path (C:\\x) or a UNC path (\\\\server\\share).
     */
    private static boolean isDosPath( String value )
    {
        return value.matches( "^[A-Za-z]:[\\\\/].*" ) || value.startsWith( "\\\\" );
    }
}
