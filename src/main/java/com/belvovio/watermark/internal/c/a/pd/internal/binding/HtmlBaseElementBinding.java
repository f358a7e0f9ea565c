/*
 * Exposes a base element to scripts as HTMLBaseElement, under HTMLElement, with two readable and
 * writable string properties, href and target. Each registered adapter casts its untyped arguments
 * and forwards to a private accessor. Every accessor either hands the element's string to the
 * inherited toPropertyValue or converts a script value to String before storing it.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlBaseElement;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;

class HtmlBaseElementBinding
    extends DomObjectBinding<HtmlBaseElement>
{
    public HtmlBaseElementBinding(ElementContext context)
    {
        super(context);
    }

    @Override
    public String getElementName()
    {
        return "HTMLBaseElement";
    }

    @Override
    public String getBaseTypeName()
    {
        return "HTMLElement";
    }

    @Override
    protected void registerProperties(PropertyRegistry<HtmlBaseElement> registry)
    {
        // href and target are registered the same way: a name, the number 3, and an anonymous
        // getter/setter pair whose typed fetch and store are reached through the overriding get
        // and set.
        registry.register("href", 3, new ValueGetter() {
            public PropertyValue fetch( HtmlBaseElement instance )
            {
                return HtmlBaseElementBinding.this.getHref( instance );
            }

            @Override
            public Object get( Object instance )
            {
                // The cast rejects any instance that is not an HtmlBaseElement with
                // ClassCastException.
                return fetch( (HtmlBaseElement) instance );
            }
        }, new ValueSetter() {
            public void store( HtmlBaseElement instance, PropertyValue value )
            {
                HtmlBaseElementBinding.this.setHref( instance, value );
            }

            @Override
            public void set( Object instance, Object value )
            {
                store( (HtmlBaseElement) instance, (PropertyValue) value );
            }
        } );

        registry.register("target", 3, new ValueGetter() {
            public PropertyValue fetch( HtmlBaseElement instance )
            {
                return HtmlBaseElementBinding.this.getTarget( instance );
            }

            @Override
            public Object get( Object instance )
            {
                return fetch( (HtmlBaseElement) instance );
            }
        }, new ValueSetter() {
            public void store( HtmlBaseElement instance, PropertyValue value )
            {
                HtmlBaseElementBinding.this.setTarget( instance, value );
            }

            @Override
            public void set( Object instance, Object value )
            {
                store( (HtmlBaseElement) instance, (PropertyValue) value );
            }
        } );
    }

    private PropertyValue getHref(HtmlBaseElement instance)
    {
        return toPropertyValue(instance.getHref());
    }

    private void setHref(HtmlBaseElement instance, PropertyValue value)
    {
        // Unwraps the PropertyValue, converts it toward String and casts it. The resulting string,
        // or null, is stored as href without further checks here.
        instance.setHref((String)Convert.changeType(value.getValue(), TypeConverter.getTargetType(String.class)));
    }

    private PropertyValue getTarget(HtmlBaseElement instance)
    {
        return toPropertyValue(instance.getTarget());
    }

    private void setTarget(HtmlBaseElement instance, PropertyValue value)
    {
        // Uses the same conversion as href: a result that is not a String or null makes the cast
        // throw ClassCastException before setTarget is called.
        instance.setTarget((String)Convert.changeType(value.getValue(), TypeConverter.getTargetType(String.class)));
    }
}
