package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;

/**
 * Publishes the objects of type T to scripts as an interface of the W3C DOM (Web IDL): its name,
 * the interface it inherits from and its properties.
 */
abstract class DomObjectBinding<T>
{
    private final ElementContext context;

    protected DomObjectBinding( ElementContext context )
    {
        this.context = context;
    }

    /**
     * The context the binding was made in.
     */
    public ElementContext getContext()
    {
        return context;
    }

    /**
     * The interface name that scripts see, such as "Comment".
     */
    public abstract String getTypeName();

    /**
     * The name of the interface this one inherits from; null for one that inherits from none.
     */
    public String getDataTypeName()
    {
        return null;
    }

    /**
     * Publishes the interface's properties in registry.
     */
    protected abstract void registerProperties( PropertyRegistry<T> registry );

    /**
     * The script value of value.
     */
    protected PropertyValue toValue( Object value )
    {
        return new PropertyValue( value );
    }
}
