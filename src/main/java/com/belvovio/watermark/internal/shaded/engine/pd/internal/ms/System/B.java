package com.belvovio.watermark.internal.shaded.engine.pd.internal.ms.System;

import com.belvovio.watermark.internal.system.Strings;

/**
 * The .NET String helpers, ordinal as the invariant culture compares.
 */
public final class B
{
    /**
     * String.Empty.
     */
    public static final String m1 = "";

    private B()
    {
    }

    /**
     * String.Concat of two strings, null giving nothing.
     */
    public static String m1( String first, String second )
    {
        return ( first == null ? "" : first ) + ( second == null ? "" : second );
    }

    /**
     * String.Replace, ordinal: every occurrence of oldValue replaced by newValue (null removes it).
     */
    public static String m1( String value, String oldValue, String newValue )
    {
        if ( oldValue == null || oldValue.isEmpty() )
        {
            throw new IllegalArgumentException( "oldValue" );
        }
        return value.replace( oldValue, newValue == null ? "" : newValue );
    }

    /**
     * String.IndexOf of a character, ordinal: -1 when the string has none.
     */
    public static int m4( String value, char c )
    {
        return value.indexOf( c );
    }

    /**
     * String.TrimEnd: the string without the given characters at its end (white space where none
     * are given).
     */
    public static String m5( String value, char[] trimChars )
    {
        int end = value.length();
        while ( end > 0 )
        {
            char c = value.charAt( end - 1 );
            boolean trimmed = false;
            if ( trimChars == null || trimChars.length == 0 )
            {
                trimmed = Character.isWhitespace( c );
            }
            else
            {
                for ( char t : trimChars )
                {
                    if ( t == c )
                    {
                        trimmed = true;
                        break;
                    }
                }
            }
            if ( !trimmed )
            {
                break;
            }
            end--;
        }
        return value.substring( 0, end );
    }

    /**
     * String.ToLowerInvariant.
     */
    public static String m7( String value )
    {
        return value.toLowerCase( java.util.Locale.ROOT );
    }

    /**
     * String.Format with the invariant culture.
     */
    public static String m1( String format, Object[] args )
    {
        return Strings.format( format, args );
    }

    /**
     * String.IsNullOrEmpty.
     */
    public static boolean m2( String value )
    {
        return value == null || value.isEmpty();
    }

    /**
     * String.StartsWith, ordinal.
     */
    public static boolean m2( String value, String prefix )
    {
        return value.startsWith( prefix );
    }

    /**
     * String.Equals, ordinal; two nulls are equal.
     */
    public static boolean m5( String first, String second )
    {
        return first == null ? second == null : first.equals( second );
    }

    /**
     * String.Contains, ordinal: whether part occurs in value.
     */
    public static boolean m9( String value, String part )
    {
        return value.contains( part );
    }

    /**
     * String.Concat of the objects: their texts one after the other, null giving nothing.
     */
    public static String m1( Object[] args )
    {
        StringBuilder result = new StringBuilder();
        for ( Object arg : args )
        {
            if ( arg != null )
            {
                result.append( arg.toString() );
            }
        }
        return result.toString();
    }

    /**
     * String.Substring: length characters from start.
     */
    public static String m2( String value, int start, int length )
    {
        return value.substring( start, start + length );
    }

    /**
     * String.LastIndexOf of a character, ordinal: -1 when the string has none.
     */
    public static int m3( String value, char c )
    {
        return value.lastIndexOf( c );
    }

    /**
     * String.Trim: the string without the white space at its start and end.
     */
    public static String m3( String value )
    {
        int start = 0;
        int end = value.length();
        while ( start < end && Character.isWhitespace( value.charAt( start ) ) )
        {
            start++;
        }
        while ( end > start && Character.isWhitespace( value.charAt( end - 1 ) ) )
        {
            end--;
        }
        return value.substring( start, end );
    }
}
