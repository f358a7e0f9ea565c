/*
 * Exposes the form property of a fieldset element to scripts under the type name
 * HTMLFieldSetElement, whose parent type is HTMLElement. The single getter registered in
 * registerAttributes casts its argument and calls resolveForm. resolveForm converts the element's
 * form to a DomElement and returns the wrapper that ElementCache holds or attaches for this
 * binding's context.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.ElementCache;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlFieldSetElement;

/**
 * Binds the properties of an HTMLFieldSetElement object to its script interface.
 */
class HtmlFieldSetElementMapper extends DomObjectBinding<HtmlFieldSetElement> {
    
    public HtmlFieldSetElementMapper(ElementContext context) {
        super(context);
    }
    
    @Override
    public String getTypeName() {
        return "HTMLFieldSetElement";
    }
    
    @Override
    public String getParentTypeName() {
        return "HTMLElement";
    }
    
    @Override
    protected void registerAttributes(PropertyRegistry<HtmlFieldSetElement> registry) {
        // Null is passed in the setter slot, so only a getter is registered for form, and getValue
        // throws ClassCastException for a non-fieldset argument.
        registry.addProperty("form", 1, new ValueGetter() {
            public PropertyValue invoke(HtmlFieldSetElement value) {
                return resolveForm(value);
            }

            @Override
            public Object getValue(Object value) {
                return invoke((HtmlFieldSetElement) value);
            }}, null);        
    }
    
    /**
     * Returns null when the conversion to DomElement gives null, so a fieldset whose form converts
     * to null exposes a null form.
     */
    private PropertyValue resolveForm(HtmlFieldSetElement value) {
        DomElement element = TypeConverter.asType(value.getForm(), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }          
}
