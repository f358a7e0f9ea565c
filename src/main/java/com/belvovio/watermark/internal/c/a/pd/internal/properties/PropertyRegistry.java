package com.belvovio.watermark.internal.c.a.pd.internal.properties;

import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The properties that a binding publishes for the objects of type T: each name with its flags
 * (1 readable, 2 writable), its getter and its setter. A name registered again replaces the
 * earlier entry.
 */
public class PropertyRegistry<T>
{
    /**
     * One published property.
     */
    public static final class Entry
    {
        private final int flags;
        private final ValueGetter getter;
        private final ValueSetter setter;

        Entry( int flags, ValueGetter getter, ValueSetter setter )
        {
            this.flags = flags;
            this.getter = getter;
            this.setter = setter;
        }

        public int getFlags()
        {
            return flags;
        }

        public ValueGetter getGetter()
        {
            return getter;
        }

        public ValueSetter getSetter()
        {
            return setter;
        }
    }

    private final Map<String, Entry> entries = new LinkedHashMap<String, Entry>();

    /**
     * Publishes the property name; setter is null for a property that is only read.
     */
    public void addProperty( String name, int flags, ValueGetter getter, ValueSetter setter )
    {
        entries.put( name, new Entry( flags, getter, setter ) );
    }

    /**
     * The property of that name, or null.
     */
    public Entry find( String name )
    {
        return entries.get( name );
    }

    /**
     * The value of the property name on target, or null when no readable property has that name.
     */
    public Object read( String name, T target )
    {
        Entry entry = entries.get( name );
        if ( entry == null || entry.getGetter() == null || ( entry.getFlags() & 1 ) == 0 )
        {
            return null;
        }
        return entry.getGetter().getValue( target );
    }
}
