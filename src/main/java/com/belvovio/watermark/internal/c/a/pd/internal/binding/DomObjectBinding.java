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
    public String getTypeName()
    {
        return getJsClassName();
    }

    /**
     * The name of the interface this one inherits from; null for one that inherits from none.
     */
    public String getDataTypeName()
    {
        return getParentJsClassName();
    }

    /**
     * Publishes the interface's properties in registry.
     */
    protected void registerProperties( PropertyRegistry<T> registry )
    {
        bindProperties( registry );
    }

    /**
     * The script value of value.
     */
    protected PropertyValue toValue( Object value )
    {
        return new PropertyValue( value );
    }

    // The bindings fill the steps above under other names, each binding one name a step: the type
    // name, the name of the type it inherits from, and the publishing of its properties. Each name
    // hands on to the next, so the step a binding fills is the one that runs.

    public String getJsClassName()
    {
        return getClassName();
    }

    public String getClassName()
    {
        return getJsName();
    }

    public String getJsName()
    {
        return getName();
    }

    public String getName()
    {
        return typeName();
    }

    public String typeName()
    {
        return getElementTypeName();
    }

    public String getElementTypeName()
    {
        return getElementName();
    }

    public String getElementName()
    {
        return getTagName();
    }

    public String getTagName()
    {
        return null;
    }

    public String getParentJsClassName()
    {
        return getBaseName();
    }

    public String getBaseName()
    {
        return parentTypeName();
    }

    public String parentTypeName()
    {
        return getNodeTypeName();
    }

    public String getNodeTypeName()
    {
        return getSuperTypeName();
    }

    public String getSuperTypeName()
    {
        return getBaseTypeName();
    }

    public String getBaseTypeName()
    {
        return getParentTypeName();
    }

    public String getParentTypeName()
    {
        return getSuperName();
    }

    public String getSuperName()
    {
        return getBaseTagName();
    }

    public String getBaseTagName()
    {
        return null;
    }

    protected void bindProperties( PropertyRegistry<T> registry )
    {
        defineProperties( registry );
    }

    protected void defineProperties( PropertyRegistry<T> registry )
    {
        registerMembers( registry );
    }

    protected void registerMembers( PropertyRegistry<T> registry )
    {
        registerAttributes( registry );
    }

    protected void registerAttributes( PropertyRegistry<T> registry )
    {
        registerEvents( registry );
    }

    /**
     * Publishes the interface's events (its event handler properties) in registry.
     */
    protected void registerEvents( PropertyRegistry<T> registry )
    {
    }

    /**
     * Sets up the interface's prototype object; a binding with nothing to add leaves it as made.
     */
    protected void initPrototype( PropertyValue prototype )
    {
        bindValue( prototype );
    }

    protected void bindValue( PropertyValue prototype )
    {
        initValue( prototype );
    }

    protected void initValue( PropertyValue prototype )
    {
        setPrototypeOf( prototype );
    }

    protected void setPrototypeOf( PropertyValue prototype )
    {
    }

    /**
     * Makes an object of the interface for a script's constructor call; an interface without a
     * constructor makes none.
     */
    protected PropertyValue construct( PropertyValue[] args )
    {
        return null;
    }

    /**
     * The context the binding was made in, as the wrappers of its results are made in it.
     */
    public ElementContext getBindingContext()
    {
        return context;
    }

    /**
     * The script value of value, under the other names the bindings make it by.
     */
    protected PropertyValue toPropertyValue( Object value )
    {
        return toValue( value );
    }

    protected PropertyValue wrap( Object value )
    {
        return toValue( value );
    }

    protected PropertyValue wrapString( String value )
    {
        return toValue( value );
    }

    protected PropertyValue toConstant( Object value )
    {
        return toValue( value );
    }

    protected PropertyValue toConstantValue( Object value )
    {
        return toValue( value );
    }

    protected Object createNumber( int value, int typeCode )
    {
        return com.belvovio.watermark.internal.util.TypeConverter.createNumber( value, typeCode );
    }

    /**
     * Same as {@link #getContext()}.
     */
    public ElementContext getElementContext()
    {
        return context;
    }

    private PropertyRegistry<T> registry;

    /**
     * The properties, methods, constants and events the interface publishes, registered on first
     * use; the script engine reads the objects' members through it.
     */
    public PropertyRegistry<T> getRegistry()
    {
        if ( registry == null )
        {
            PropertyRegistry<T> published = new PropertyRegistry<T>();
            registerProperties( published );
            registry = published;
        }
        return registry;
    }
}
