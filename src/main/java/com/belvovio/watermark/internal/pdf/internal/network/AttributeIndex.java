package com.belvovio.watermark.internal.pdf.internal.network;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The header fields of a response (RFC 9110, 5): names compared without regard to case, and a
 * field added again joined to the earlier value with a comma (5.3).
 */
public class AttributeIndex
{
    private final Map<String, String> names = new LinkedHashMap<String, String>();
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    /**
     * Adds the field name with value.
     */
    public void add( String name, String value )
    {
        String key = name.toLowerCase( Locale.ROOT );
        String old = values.get( key );
        if ( old == null )
        {
            names.put( key, name );
            values.put( key, value );
        }
        else
        {
            values.put( key, old + ", " + value );
        }
    }

    /**
     * The value of the field name, or null.
     */
    public String get( String name )
    {
        return values.get( name.toLowerCase( Locale.ROOT ) );
    }

    /**
     * The field names, as first added.
     */
    public Set<String> getKeys()
    {
        return new java.util.LinkedHashSet<String>( names.values() );
    }
}
