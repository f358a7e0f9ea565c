/*
 * Exposes a line-break element to scripts as HTMLBRElement, under HTMLElement, with a single
 * readable and writable string property, clear. The anonymous getter and setter cast their untyped
 * arguments and forward to the private getClear and setClear. These either wrap the element's
 * string or convert a script value to String and store it.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlBrElement;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;

class HtmlBrElementBinding
    extends DomObjectBinding<HtmlBrElement>
{
    public HtmlBrElementBinding(ElementContext context)
    {
        super(context);
    }

    @Override
    public String getElementName()
    {
        return "HTMLBRElement";
    }

    @Override
    public String getBaseTypeName()
    {
        return "HTMLElement";
    }

    @Override
    protected void registerProperties(PropertyRegistry<HtmlBrElement> registry)
    {
        // Registered with the number 3 used by every property in these bindings. A wrong instance
        // or value type fails at the adapter's cast with ClassCastException.
        registry.register("clear", 3, new ValueGetter() {
            public PropertyValue fetch( HtmlBrElement instance )
            {
                return HtmlBrElementBinding.this.getClear( instance );
            }

            @Override
            public Object get( Object instance )
            {
                return fetch( (HtmlBrElement) instance );
            }
        }, new ValueSetter() {
            public void store( HtmlBrElement instance, PropertyValue value )
            {
                HtmlBrElementBinding.this.setClear( instance, value );
            }

            @Override
            public void set( Object instance, Object value )
            {
                store( (HtmlBrElement) instance, (PropertyValue) value );
            }
        } );
    }

    private PropertyValue getClear(HtmlBrElement instance)
    {
        // The element's clear string goes unchanged to the inherited toPropertyValue.
        return toPropertyValue(instance.getClear());
    }

    private void setClear(HtmlBrElement instance, PropertyValue value)
    {
        // The converted value is stored without checking it against any set of clear keywords.
        instance.setClear((String)Convert.changeType(value.getValue(), TypeConverter.getTargetType(String.class)));
    }
}
