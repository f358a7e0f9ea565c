/*
 * Exposes a charset-rule node to scripts under the name CSSCharsetRule, with CSSRule as its parent
 * type, and publishes one readable and writable property, encoding. The registered getter and
 * setter are anonymous adapters: their untyped get and set cast the arguments and forward to
 * private methods that read or write the node's encoding string.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.css.pd.internal.keywords.CDataNode;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;

class CssCharsetRuleBinding
    extends DomObjectBinding<CDataNode>
{
    public CssCharsetRuleBinding(ElementContext context)
    {
        super(context);
    }

    @Override
    public String getElementName()
    {
        return "CSSCharsetRule";
    }

    @Override
    public String getBaseTypeName()
    {
        return "CSSRule";
    }

    @Override
    protected void registerProperties(PropertyRegistry<CDataNode> registry)
    {
        // The adapters turn untyped calls into typed ones. An instance that is not a CDataNode, or
        // a value that is not a PropertyValue, fails with ClassCastException before the node is
        // touched.
        registry.register("encoding", 3, new ValueGetter() {
            public PropertyValue fetch( CDataNode instance )
            {
                return CssCharsetRuleBinding.this.getEncoding( instance );
            }

            @Override
            public Object get( Object instance )
            {
                return fetch( (CDataNode) instance );
            }
        }, new ValueSetter() {
            public void store( CDataNode instance, PropertyValue value )
            {
                CssCharsetRuleBinding.this.setEncoding( instance, value );
            }

            @Override
            public void set( Object instance, Object value )
            {
                store( (CDataNode) instance, (PropertyValue) value );
            }
        } );
    }

    private PropertyValue getEncoding(CDataNode instance)
    {
        // The node's encoding string is handed unchanged to the inherited toPropertyValue for
        // wrapping.
        return toPropertyValue(instance.getEncoding());
    }

    private void setEncoding(CDataNode instance, PropertyValue value)
    {
        // The raw value is taken out of the PropertyValue and passed through Convert.changeType
        // toward the String target type. The cast only succeeds if that conversion returns a
        // String or null.
        instance.setEncoding((String)Convert.changeType(value.getValue(), TypeConverter.getTargetType(String.class)));
    }
}
