package com.belvovio.watermark.internal.c.a.pd.internal.encoding;

import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A media type (RFC 6838, with the syntax of RFC 2045 5.1): type, subtype and parameters, such
 * as "text/html; charset=utf-8". Type, subtype and parameter names are kept lower case.
 */
public class MediaType
{
    private final String type;
    private final String subtype;
    private final Map<String, String> parameters = new LinkedHashMap<String, String>();

    public MediaType( String type, String subtype )
    {
        this.type = type.toLowerCase( Locale.ROOT );
        this.subtype = subtype.toLowerCase( Locale.ROOT );
    }

    /**
     * The media type that value writes; a value without a slash gives application/octet-stream.
     * A parameter value may be quoted.
     */
    public static MediaType parse( String value )
    {
        String[] parts = value == null ? new String[] { "" } : value.split( ";" );
        String full = parts[0].trim();
        int slash = full.indexOf( '/' );
        if ( slash <= 0 || slash == full.length() - 1 )
        {
            return new MediaType( "application", "octet-stream" );
        }
        MediaType result = new MediaType( full.substring( 0, slash ).trim(), full.substring( slash + 1 ).trim() );
        for ( int i = 1; i < parts.length; i++ )
        {
            int eq = parts[i].indexOf( '=' );
            if ( eq <= 0 )
            {
                continue;
            }
            String name = parts[i].substring( 0, eq ).trim().toLowerCase( Locale.ROOT );
            String val = parts[i].substring( eq + 1 ).trim();
            if ( val.length() >= 2 && val.startsWith( "\"" ) && val.endsWith( "\"" ) )
            {
                val = val.substring( 1, val.length() - 1 );
            }
            result.parameters.put( name, val );
        }
        return result;
    }

    /**
     * The media type of a file of that extension (with or without its dot), by the JDK's file
     * name map, which lacks the XHTML ones (.xhtml and .xht, application/xhtml+xml, RFC 3236) and
     * .shtml (text/html); application/octet-stream for one neither knows.
     */
    public static MediaType fromExtension( String extension )
    {
        String ext = extension == null ? "" : extension.startsWith( "." ) ? extension.substring( 1 ) : extension;
        String lower = ext.toLowerCase( Locale.ROOT );
        if ( lower.equals( "xhtml" ) || lower.equals( "xht" ) )
        {
            return new MediaType( "application", "xhtml+xml" );
        }
        if ( lower.equals( "shtml" ) )
        {
            return new MediaType( "text", "html" );
        }
        String guessed = URLConnection.guessContentTypeFromName( "file." + ext );
        return parse( guessed );
    }

    public String getType()
    {
        return type;
    }

    public String getSubtype()
    {
        return subtype;
    }

    /**
     * The value of the parameter name, or null.
     */
    public String getParameter( String name )
    {
        return parameters.get( name.toLowerCase( Locale.ROOT ) );
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder( type ).append( '/' ).append( subtype );
        for ( Map.Entry<String, String> p : parameters.entrySet() )
        {
            sb.append( "; " ).append( p.getKey() ).append( '=' ).append( p.getValue() );
        }
        return sb.toString();
    }

    /**
     * Same as {@link #parse(String)}: the media type that the string form value writes.
     */
    public static MediaType fromUrl( String value )
    {
        return parse( value );
    }

    /**
     * The string form of mediaType, or null for none.
     */
    public static String format( MediaType mediaType )
    {
        return mediaType == null ? null : mediaType.toString();
    }

    /**
     * Whether a and b name the same type and subtype; their parameters are not compared.
     */
    public static boolean areEqual( MediaType a, MediaType b )
    {
        if ( a == null || b == null )
        {
            return a == b;
        }
        return a.type.equals( b.type ) && a.subtype.equals( b.subtype );
    }
}
