package com.belvovio.watermark.internal.c.a.pd.internal.layout;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The script-side wrapper of a document object: one wrapper per object and context, made on
 * first use and kept while the object lives, so a script sees the same value for the same
 * object each time.
 */
public final class ElementCache
{
    private static final Map<ElementContext, Map<Object, ElementCache>> wrappers =
            new WeakHashMap<ElementContext, Map<Object, ElementCache>>();

    private final Object target;
    private final PropertyValue value;

    private ElementCache( Object target )
    {
        this.target = target;
        this.value = new PropertyValue( target );
    }

    /**
     * The wrapper of target in context, made when it has none.
     */
    public static ElementCache getOrAttach( Object target, ElementContext context )
    {
        synchronized ( wrappers )
        {
            Map<Object, ElementCache> byObject = wrappers.get( context );
            if ( byObject == null )
            {
                byObject = new WeakHashMap<Object, ElementCache>();
                wrappers.put( context, byObject );
            }
            ElementCache cache = byObject.get( target );
            if ( cache == null )
            {
                cache = new ElementCache( target );
                byObject.put( target, cache );
            }
            return cache;
        }
    }

    /**
     * Same as {@link #getOrAttach(Object, ElementContext)}.
     */
    public static ElementCache wrap( Object target, ElementContext context )
    {
        return getOrAttach( target, context );
    }

    public Object getTarget()
    {
        return target;
    }

    /**
     * The script value of the wrapped object.
     */
    public PropertyValue toPropertyValue()
    {
        return value;
    }

    /**
     * Same as {@link #toPropertyValue()}.
     */
    public PropertyValue resolveResult()
    {
        return value;
    }

    /**
     * Same as {@link #getOrAttach(Object, ElementContext)}.
     */
    public static ElementCache getOrCreate( Object target, ElementContext context )
    {
        return getOrAttach( target, context );
    }

    /**
     * Same as {@link #toPropertyValue()}.
     */
    public PropertyValue asPropertyValue()
    {
        return value;
    }

    /**
     * Same as {@link #getOrAttach(Object, ElementContext)}.
     */
    public static ElementCache forElement( Object target, ElementContext context )
    {
        return getOrAttach( target, context );
    }

    /**
     * Same as {@link #toPropertyValue()}.
     */
    public PropertyValue toScriptValue()
    {
        return value;
    }
}
