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

    private final Map<String, Object> methods = new LinkedHashMap<String, Object>();

    private final Map<String, Object> constants = new LinkedHashMap<String, Object>();

    private final Map<String, ValueSetter[]> events = new LinkedHashMap<String, ValueSetter[]>();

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

    /**
     * The property name under the other names the bindings add it by.
     */
    public void defineProperty( String name, int flags, ValueGetter getter, ValueSetter setter )
    {
        addProperty( name, flags, getter, setter );
    }

    public void add( String name, int flags, ValueGetter getter, ValueSetter setter )
    {
        addProperty( name, flags, getter, setter );
    }

    public void register( String name, int flags, ValueGetter getter, ValueSetter setter )
    {
        addProperty( name, flags, getter, setter );
    }

    /**
     * Publishes a method: a MethodInvoker that returns a value, or a ValueSetter that takes the
     * target and the arguments and returns nothing.
     */
    public void addMethod( String name, Object method )
    {
        methods.put( name, method );
    }

    public void defineMethod( String name, Object method )
    {
        addMethod( name, method );
    }

    public void defineFunction( String name, Object method )
    {
        addMethod( name, method );
    }

    public void addVoidMethod( String name, Object method )
    {
        addMethod( name, method );
    }

    public void add( String name, Object method )
    {
        addMethod( name, method );
    }

    public void register( String name, Object method )
    {
        addMethod( name, method );
    }

    /**
     * Publishes an event of the objects: the step that adds a handler to it and the step that
     * removes one, each taking the target and the handler (.NET event add and remove accessors).
     */
    public void register( String name, ValueSetter add, ValueSetter remove )
    {
        events.put( name, new ValueSetter[] { add, remove } );
    }

    /**
     * The add and remove steps of the event name, in that order, or null.
     */
    public ValueSetter[] findEvent( String name )
    {
        return events.get( name );
    }

    /**
     * The method published under name, or null.
     */
    public Object findMethod( String name )
    {
        return methods.get( name );
    }

    /**
     * Publishes a read-only constant of the interface, such as ELEMENT_NODE.
     */
    public void defineConstant( String name, Object value )
    {
        constants.put( name, value );
    }

    public Object findConstant( String name )
    {
        return constants.get( name );
    }
}
