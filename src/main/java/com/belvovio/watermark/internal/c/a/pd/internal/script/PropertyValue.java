package com.belvovio.watermark.internal.c.a.pd.internal.script;

/**
 * A value as a script reads it from a bound object: a string, a number, a boolean, an object or
 * null (the ECMAScript language types, ECMA-262 6.1).
 */
public class PropertyValue
{
    private final Object value;

    private Object prototype;

    public PropertyValue( Object value )
    {
        this.value = value;
    }

    /**
     * The value itself; null for null.
     */
    public Object getValue()
    {
        return value;
    }

    /**
     * The wrapped value, under the other names the bindings read it by.
     */
    public Object unwrap()
    {
        return value;
    }

    public Object getRaw()
    {
        return value;
    }

    public Object getRawValue()
    {
        return value;
    }

    public Object getHostObject()
    {
        return value;
    }

    public Object getObject()
    {
        return value;
    }

    /**
     * The prototype of the script object, set where a binding sets up its interface.
     */
    public Object getPrototype()
    {
        return prototype;
    }

    public void setPrototype( Object value )
    {
        prototype = value;
    }

    private Object source;

    /**
     * The source that the script value was read from, where a binding sets one.
     */
    public Object getSource()
    {
        return source;
    }

    public void setSource( Object value )
    {
        source = value;
    }

    /**
     * Same as {@link #getValue()}.
     */
    public Object toObject()
    {
        return value;
    }
}
