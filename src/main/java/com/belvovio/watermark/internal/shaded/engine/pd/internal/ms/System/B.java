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
}
