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

    /**
     * undefined (ECMA-262 6.1.1).
     */
    public static final PropertyValue UNDEFINED = new PropertyValue( org.mozilla.javascript.Undefined.instance );

    /**
     * The value as an index: a number with no fraction, or a string that is an integer written as
     * ECMAScript writes it ("2", not "02" or "2.0"). Any other value is no index and throws.
     */
    public int toInt()
    {
        if ( value instanceof Number )
        {
            double d = ( (Number) value ).doubleValue();
            if ( d != Math.rint( d ) || d < Integer.MIN_VALUE || d > Integer.MAX_VALUE )
            {
                throw new NumberFormatException( "Not an integer: " + d );
            }
            return (int) d;
        }
        if ( value instanceof CharSequence )
        {
            String s = value.toString();
            int i = Integer.parseInt( s );
            if ( !Integer.toString( i ).equals( s ) )
            {
                throw new NumberFormatException( "Not an index: " + s );
            }
            return i;
        }
        throw new IllegalArgumentException( "Not a number: " + value );
    }

    /**
     * The native object that the value holds: the object a host object of the script engine
     * wraps, else the value itself.
     */
    public Object getWrapped()
    {
        return value instanceof org.mozilla.javascript.Wrapper ? ( (org.mozilla.javascript.Wrapper) value ).unwrap() : value;
    }

    /**
     * The property of the script object named by name (its ECMAScript string); undefined where the
     * object has none or the value is no script object.
     */
    public PropertyValue getMember( PropertyValue name )
    {
        if ( !( value instanceof org.mozilla.javascript.Scriptable ) )
        {
            return UNDEFINED;
        }
        Object key = name == null ? null : name.getValue();
        Object result = org.mozilla.javascript.ScriptableObject.getProperty( (org.mozilla.javascript.Scriptable) value, org.mozilla.javascript.Context.toString( key ) );
        return result == org.mozilla.javascript.Scriptable.NOT_FOUND ? UNDEFINED : new PropertyValue( result );
    }
}
