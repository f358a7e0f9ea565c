/*
 * Exposes an image-map area element to scripts as HTMLAreaElement, a child of HTMLElement, through
 * eight properties: accessKey, alt, coords, href, noHref, shape, tabIndex and target. Each
 * registration pairs an anonymous getter and setter whose untyped get and set cast their arguments
 * and forward to a private accessor of this binding. Six accessors pass strings straight through.
 * noHref and tabIndex box a primitive on the way out and convert back to boolean or int on the way
 * in, so those two carry extra conversion steps.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.AreaElement;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.pdf.internal.scripting.NumericConversion;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;

class HtmlAreaElementBinding
    extends DomObjectBinding<AreaElement>
{
    public HtmlAreaElementBinding(ElementContext context)
    {
        super(context);
    }

    @Override
    public String getElementName()
    {
        return "HTMLAreaElement";
    }

    @Override
    public String getBaseTypeName()
    {
        return "HTMLElement";
    }

    @Override
    protected void registerProperties(PropertyRegistry<AreaElement> registry)
    {
        // Each property is registered with a name, the same number 3 used for every property in
        // these bindings, and a getter/setter pair. The typed fetch and store methods let the
        // untyped get and set forward after a single cast.
        registry.register("accessKey", 3, new ValueGetter() {
            public PropertyValue fetch( AreaElement instance )
            {
                return HtmlAreaElementBinding.this.getAccessKey( instance );
            }

            @Override
            public Object get( Object instance )
            {
                // A caller passing anything other than an AreaElement gets a ClassCastException
                // here, before any accessor runs.
                return fetch( (AreaElement) instance );
            }
        }, new ValueSetter() {
            public void store( AreaElement instance, PropertyValue value )
            {
                HtmlAreaElementBinding.this.setAccessKey( instance, value );
            }

            @Override
            public void set( Object instance, Object value )
            {
                // The cast requires an already wrapped PropertyValue, which the private setter
                // unwraps with getValue before converting.
                store( (AreaElement) instance, (PropertyValue) value );
            }
        } );

        registry.register("alt", 3, new ValueGetter() {
            public PropertyValue fetch( AreaElement instance )
            {
                return HtmlAreaElementBinding.this.getAlt( instance );
            }

            @Override
            public Object get( Object instance )
            {
                return fetch( (AreaElement) instance );
            }
        }, new ValueSetter() {
            public void store( AreaElement instance, PropertyValue value )
            {
                HtmlAreaElementBinding.this.setAlt( instance, value );
            }

            @Override
            public void set( Object instance, Object value )
            {
                store( (AreaElement) instance, (PropertyValue) value );
            }
        } );

        registry.register("coords", 3, new ValueGetter() {
            public PropertyValue fetch( AreaElement instance )
            {
                return HtmlAreaElementBinding.this.getCoords( instance );
            }

            @Override
            public Object get( Object instance )
            {
                return fetch( (AreaElement) instance );
            }
        }, new ValueSetter() {
            public void store( AreaElement instance, PropertyValue value )
            {
                HtmlAreaElementBinding.this.setCoords( instance, value );
            }

            @Override
            public void set( Object instance, Object value )
            {
                store( (AreaElement) instance, (PropertyValue) value );
            }
        } );

        registry.register("href", 3, new ValueGetter() {
            public PropertyValue fetch( AreaElement instance )
            {
                return HtmlAreaElementBinding.this.getHref( instance );
            }

            @Override
            public Object get( Object instance )
            {
                return fetch( (AreaElement) instance );
            }
        }, new ValueSetter() {
            public void store( AreaElement instance, PropertyValue value )
            {
                HtmlAreaElementBinding.this.setHref( instance, value );
            }

            @Override
            public void set( Object instance, Object value )
            {
                store( (AreaElement) instance, (PropertyValue) value );
            }
        } );

        // noHref is the only boolean property, so its accessors box and unbox a primitive rather
        // than passing a reference through.
        registry.register("noHref", 3, new ValueGetter() {
            public PropertyValue fetch( AreaElement instance )
            {
                return HtmlAreaElementBinding.this.getNoHref( instance );
            }

            @Override
            public Object get( Object instance )
            {
                return fetch( (AreaElement) instance );
            }
        }, new ValueSetter() {
            public void store( AreaElement instance, PropertyValue value )
            {
                HtmlAreaElementBinding.this.setNoHref( instance, value );
            }

            @Override
            public void set( Object instance, Object value )
            {
                store( (AreaElement) instance, (PropertyValue) value );
            }
        } );

        registry.register("shape", 3, new ValueGetter() {
            public PropertyValue fetch( AreaElement instance )
            {
                return HtmlAreaElementBinding.this.getShape( instance );
            }

            @Override
            public Object get( Object instance )
            {
                return fetch( (AreaElement) instance );
            }
        }, new ValueSetter() {
            public void store( AreaElement instance, PropertyValue value )
            {
                HtmlAreaElementBinding.this.setShape( instance, value );
            }

            @Override
            public void set( Object instance, Object value )
            {
                store( (AreaElement) instance, (PropertyValue) value );
            }
        } );

        // tabIndex is the only integer property and goes through a numeric conversion step that
        // the string properties skip.
        registry.register("tabIndex", 3, new ValueGetter() {
            public PropertyValue fetch( AreaElement instance )
            {
                return HtmlAreaElementBinding.this.getTabIndex( instance );
            }

            @Override
            public Object get( Object instance )
            {
                return fetch( (AreaElement) instance );
            }
        }, new ValueSetter() {
            public void store( AreaElement instance, PropertyValue value )
            {
                HtmlAreaElementBinding.this.setTabIndex( instance, value );
            }

            @Override
            public void set( Object instance, Object value )
            {
                store( (AreaElement) instance, (PropertyValue) value );
            }
        } );

        registry.register("target", 3, new ValueGetter() {
            public PropertyValue fetch( AreaElement instance )
            {
                return HtmlAreaElementBinding.this.getTarget( instance );
            }

            @Override
            public Object get( Object instance )
            {
                return fetch( (AreaElement) instance );
            }
        }, new ValueSetter() {
            public void store( AreaElement instance, PropertyValue value )
            {
                HtmlAreaElementBinding.this.setTarget( instance, value );
            }

            @Override
            public void set( Object instance, Object value )
            {
                store( (AreaElement) instance, (PropertyValue) value );
            }
        } );
    }

    /**
     * Hands the element's access key string unchanged to the inherited toPropertyValue.
     */
    private PropertyValue getAccessKey(AreaElement instance)
    {
        return toPropertyValue(instance.getAccesskey());
    }

    private void setAccessKey(AreaElement instance, PropertyValue value)
    {
        // Unwraps the script value, converts it toward String and casts it. A conversion result
        // other than String or null makes the cast throw ClassCastException.
        instance.setAccesskey((String)Convert.changeType(value.getValue(), TypeConverter.getTargetType(String.class)));
    }

    private PropertyValue getAlt(AreaElement instance)
    {
        return toPropertyValue(instance.getAlt());
    }

    private void setAlt(AreaElement instance, PropertyValue value)
    {
        instance.setAlt((String)Convert.changeType(value.getValue(), TypeConverter.getTargetType(String.class)));
    }

    private PropertyValue getCoords(AreaElement instance)
    {
        return toPropertyValue(instance.getCoords());
    }

    private void setCoords(AreaElement instance, PropertyValue value)
    {
        // No parsing into numbers happens in this binding; the converted string goes to setCoords
        // as a whole.
        instance.setCoords((String)Convert.changeType(value.getValue(), TypeConverter.getTargetType(String.class)));
    }

    private PropertyValue getHref(AreaElement instance)
    {
        return toPropertyValue(instance.getHref());
    }

    private void setHref(AreaElement instance, PropertyValue value)
    {
        // The href is stored as converted, with no URL resolution or validation in this method.
        instance.setHref((String)Convert.changeType(value.getValue(), TypeConverter.getTargetType(String.class)));
    }

    private PropertyValue getNoHref(AreaElement instance)
    {
        // The primitive boolean is boxed with Boolean.valueOf, so a true nohref becomes
        // Boolean.TRUE before TypeConverter.wrap and toPropertyValue process it.
        return toPropertyValue(TypeConverter.wrap(Boolean.valueOf(instance.getNohref())));
    }

    private void setNoHref(AreaElement instance, PropertyValue value)
    {
        // The value is converted toward Boolean, cast, then unboxed with booleanValue. A null
        // conversion result would throw NullPointerException at the unboxing, and the element
        // receives only true or false.
        instance.setNohref(((Boolean)Convert.changeType(value.getValue(), TypeConverter.getTargetType(Boolean.class))).booleanValue());
    }

    private PropertyValue getShape(AreaElement instance)
    {
        return toPropertyValue(instance.getShape());
    }

    private void setShape(AreaElement instance, PropertyValue value)
    {
        // Follows the same string path as the other text properties; the shape value is not
        // checked against any set of allowed names here.
        instance.setShape((String)Convert.changeType(value.getValue(), TypeConverter.getTargetType(String.class)));
    }

    private PropertyValue getTabIndex(AreaElement instance)
    {
        // The int is boxed first, so a tab index of 5 becomes Integer 5, which is then wrapped by
        // TypeConverter.wrap and toPropertyValue in the same way as noHref.
        return toPropertyValue(TypeConverter.wrap(Integer.valueOf(instance.getTabindex())));
    }

    private void setTabIndex(AreaElement instance, PropertyValue value)
    {
        // Conversion runs in three stages, from the inside out: NumericConversion.toInteger on the
        // raw value, Convert.changeType toward the primitive int target type, then
        // TypeConverter.convert to Integer.TYPE. The result is unboxed with intValue before
        // setTabindex receives it.
        instance.setTabindex(TypeConverter.convert(Convert.changeType(NumericConversion.toInteger(value.getValue()), TypeConverter.getTargetType(Integer.TYPE)), Integer.TYPE).intValue());
    }

    private PropertyValue getTarget(AreaElement instance)
    {
        return toPropertyValue(instance.getTarget());
    }

    private void setTarget(AreaElement instance, PropertyValue value)
    {
        // Stores the converted string as the area's target. Any result that passes the cast is
        // handed on without validation in this binding.
        instance.setTarget((String)Convert.changeType(value.getValue(), TypeConverter.getTargetType(String.class)));
    }
}
