package com.belvovio.watermark.internal.c.a.ms.d.i;

import com.belvovio.watermark.internal.system.Strings;

/**
 * A string builder under the name the API calls it by.
 */
public class y
{
    private final StringBuilder builder;

    public y( String value )
    {
        builder = new StringBuilder( value );
    }

    /**
     * Insert(index, value).
     */
    public y R( int index, String value )
    {
        builder.insert( index, value );
        return this;
    }

    /**
     * AppendFormat(format, args), with composite format items such as {0}.
     */
    public y e( String format, Object... args )
    {
        builder.append( Strings.format( format, args ) );
        return this;
    }

    @Override
    public String toString()
    {
        return builder.toString();
    }
}
