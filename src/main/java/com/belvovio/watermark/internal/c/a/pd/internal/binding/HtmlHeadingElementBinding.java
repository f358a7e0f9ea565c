/*
 * Exposes an HtmlAlignedElement to script as "HTMLHeadingElement" under the parent type
 * "HTMLElement", with one read-write property, align. bindProperties pairs a getter adapter with a
 * setter adapter. Their untyped read and write cast the target and value, then call getAlign or
 * setAlign, which carry the string between the element and a PropertyValue.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlAlignedElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.system.Convert;

class HtmlHeadingElementBinding extends DomObjectBinding<HtmlAlignedElement> {
    public HtmlHeadingElementBinding(ElementContext context) {
        super(context);
    }

    @Override
    public String getTypeName() {
        return "HTMLHeadingElement";
    }

    @Override
    public String getSuperTypeName() {
        return "HTMLElement";
    }

    @Override
    protected void bindProperties(PropertyRegistry<HtmlAlignedElement> registry) {
        // read and write cast their target to HtmlAlignedElement, and write casts its value to
        // PropertyValue. Any other object throws ClassCastException.
        registry.register("align", 3, new ValueGetter() {
            public PropertyValue get(HtmlAlignedElement element) {
                return HtmlHeadingElementBinding.this.getAlign(element);
            }

            @Override
            public Object read(Object target) {
                return get((HtmlAlignedElement) target);
            }
        }, new ValueSetter() {
            public void set(HtmlAlignedElement element, PropertyValue value) {
                HtmlHeadingElementBinding.this.setAlign(element, value);
            }

            @Override
            public void write(Object target, Object value) {
                set((HtmlAlignedElement) target, (PropertyValue) value);
            }
        });
    }

    private PropertyValue getAlign(HtmlAlignedElement element) {
        return this.toPropertyValue(element.getAlign());
    }

    private void setAlign(HtmlAlignedElement element, PropertyValue value) {
        // The incoming value is converted by Convert.changeType with String as the target type and
        // then cast, so the element's setter gets the converted form rather than the raw script
        // value.
        element.setAlign((String) Convert.changeType(value.getValue(), TypeConverter.typeOf(String.class)));
    }
}
