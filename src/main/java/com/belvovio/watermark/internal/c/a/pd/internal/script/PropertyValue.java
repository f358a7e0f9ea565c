package com.belvovio.watermark.internal.c.a.pd.internal.script;

/**
 * A value as a script reads it from a bound object: a string, a number, a boolean, an object or
 * null (the ECMAScript language types, ECMA-262 6.1).
 */
public class PropertyValue
{
    private final Object value;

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
}
