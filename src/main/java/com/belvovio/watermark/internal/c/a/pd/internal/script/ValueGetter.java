package com.belvovio.watermark.internal.c.a.pd.internal.script;

/**
 * Reads one property of a bound object for a script. The bindings fill this step under one of
 * its names (getValue, apply, get, invoke, read); each name gives what the binding reads, and a getter that
 * fills none reads nothing.
 */
public abstract class ValueGetter
{
    /**
     * The property's value on target.
     */
    public Object getValue( Object target )
    {
        return apply( target );
    }

    /**
     * The same step as getValue.
     */
    public Object apply( Object target )
    {
        return get( target );
    }

    /**
     * The same step as apply.
     */
    public Object get( Object target )
    {
        return invoke( target );
    }

    public Object invoke( Object target )
    {
        return read( target );
    }

    public Object read( Object target )
    {
        throw new UnsupportedOperationException( "The property can't be read." );
    }
}
