/*
 * Exposes an HtmlHtmlElement to script as "HTMLHtmlElement" under the parent type "HTMLElement",
 * with one read-write property, version. bindProperties pairs a getter adapter with a setter
 * adapter. Their untyped read and write cast the target and value, then call getVersion or
 * setVersion, which move the string between the element and a PropertyValue.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.elements.HtmlHtmlElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.system.Convert;

class HtmlHtmlElementBinding extends DomObjectBinding<HtmlHtmlElement> {
    public HtmlHtmlElementBinding(ElementContext context) {
        super(context);
    }

    @Override
    public String getTypeName() {
        return "HTMLHtmlElement";
    }

    @Override
    public String getSuperTypeName() {
        return "HTMLElement";
    }

    @Override
    protected void bindProperties(PropertyRegistry<HtmlHtmlElement> registry) {
        // read and write cast their target to HtmlHtmlElement, and write casts its value to
        // PropertyValue. Passing another type throws ClassCastException.
        registry.register("version", 3, new ValueGetter() {
            public PropertyValue get(HtmlHtmlElement element) {
                return HtmlHtmlElementBinding.this.getVersion(element);
            }

            @Override
            public Object read(Object target) {
                return get((HtmlHtmlElement) target);
            }
        }, new ValueSetter() {
            public void set(HtmlHtmlElement element, PropertyValue value) {
                HtmlHtmlElementBinding.this.setVersion(element, value);
            }

            @Override
            public void write(Object target, Object value) {
                set((HtmlHtmlElement) target, (PropertyValue) value);
            }
        });
    }

    private PropertyValue getVersion(HtmlHtmlElement element) {
        return this.toPropertyValue(element.getVersion());
    }

    private void setVersion(HtmlHtmlElement element, PropertyValue value) {
        // The script value is converted by Convert.changeType with String as the target type and
        // then cast, so the element's setter only ever sees the converted form.
        element.setVersion((String) Convert.changeType(value.getValue(), TypeConverter.typeOf(String.class)));
    }
}
