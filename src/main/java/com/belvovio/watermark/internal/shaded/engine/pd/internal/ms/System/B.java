package com.belvovio.watermark.internal.shaded.engine.pd.internal.ms.System;

import com.belvovio.watermark.internal.system.Strings;

/**
 * The .NET String helpers, ordinal as the invariant culture compares.
 */
public final class B
{
    private B()
    {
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
