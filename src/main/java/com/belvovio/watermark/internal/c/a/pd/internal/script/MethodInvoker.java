package com.belvovio.watermark.internal.c.a.pd.internal.script;

/**
 * Calls one method of a bound object for a script, with the script's arguments. The bindings fill
 * this step under one of its names (invoke, call, apply); a method that fills none does nothing
 * and throws.
 */
public abstract class MethodInvoker
{
    public Object invoke( Object target, Object arguments )
    {
        return call( target, arguments );
    }

    public Object call( Object target, Object arguments )
    {
        return apply( target, arguments );
    }

    public Object apply( Object target, Object arguments )
    {
        throw new UnsupportedOperationException( "The method can't be called." );
    }
}
