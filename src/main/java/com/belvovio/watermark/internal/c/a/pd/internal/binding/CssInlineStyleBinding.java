/*
 * Exposes an InlineStyle object to scripts as the type "ElementCSSInlineStyle" with one property,
 * "style". A read goes from the anonymous ValueGetter's invoke, which casts the raw object, to
 * getInlineStyle, which turns the style's element into the value held in that element's
 * ElementCache.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.cssom.InlineStyle;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.ElementCache;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;

class CssInlineStyleBinding extends DomObjectBinding<InlineStyle> {
    public CssInlineStyleBinding(ElementContext engineContext) {
        super(engineContext);
    }

    @Override
    public String typeName() {
        return "ElementCSSInlineStyle";
    }

    @Override
    protected void defineProperties(PropertyRegistry<InlineStyle> registry) {
        registry.addProperty("style", 1, new ValueGetter() {
            public PropertyValue get(InlineStyle object) {
                return getInlineStyle(object);
            }

            @Override
            public Object invoke(Object object) {
                return get((InlineStyle) object);
            }
        }, null);
    }

    /**
     * castAs yields null when the element is not a DomElement, and then the property reads as
     * null; otherwise getOrAttach uses this binding's context to reach the element's cache and
     * returns its resolved result.
     */
    private PropertyValue getInlineStyle(InlineStyle object) {
        DomElement element = TypeConverter.castAs(object.getElement(),
                DomElement.class);
        return element != null
                ? ElementCache.getOrAttach(element, getContext()).resolveResult()
                : null;
    }
}
