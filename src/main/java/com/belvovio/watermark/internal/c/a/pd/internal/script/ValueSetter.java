package com.belvovio.watermark.internal.c.a.pd.internal.script;

/**
 * Writes one property of a bound object for a script. The bindings fill this step under one of
 * its names (accept, set, invoke, setValue, write); a setter that fills none writes nothing.
 */
public abstract class ValueSetter
{
    /**
     * Sets the property on target to value.
     */
    public void accept( Object target, Object value )
    {
        set( target, value );
    }

    /**
     * The same step as accept.
     */
    public void set( Object target, Object value )
    {
        invoke( target, value );
    }

    public void invoke( Object target, Object value )
    {
        setValue( target, value );
    }

    public void setValue( Object target, Object value )
    {
        write( target, value );
    }

    public void write( Object target, Object value )
    {
        throw new UnsupportedOperationException( "The property can't be written." );
    }
}
