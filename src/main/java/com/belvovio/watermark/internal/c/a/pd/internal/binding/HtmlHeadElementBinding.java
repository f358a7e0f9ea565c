/*
 * Exposes an HtmlHeadElement to script as "HTMLHeadElement" under the parent type "HTMLElement",
 * with one read-write property, profile. bindProperties pairs a getter adapter with a setter
 * adapter. Their untyped read and write cast the target and value, then call getProfile or
 * setProfile, which move the string between the element and a PropertyValue.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.elements.HtmlHeadElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.system.Convert;

class HtmlHeadElementBinding extends DomObjectBinding<HtmlHeadElement> {
    public HtmlHeadElementBinding(ElementContext context) {
        super(context);
    }

    @Override
    public String getTypeName() {
        return "HTMLHeadElement";
    }

    @Override
    public String getSuperTypeName() {
        return "HTMLElement";
    }

    @Override
    protected void bindProperties(PropertyRegistry<HtmlHeadElement> registry) {
        // read and write cast their target to HtmlHeadElement, and write casts its value to
        // PropertyValue. A mismatched object throws ClassCastException.
        registry.register("profile", 3, new ValueGetter() {
            public PropertyValue get(HtmlHeadElement element) {
                return HtmlHeadElementBinding.this.getProfile(element);
            }

            @Override
            public Object read(Object target) {
                return get((HtmlHeadElement) target);
            }
        }, new ValueSetter() {
            public void set(HtmlHeadElement element, PropertyValue value) {
                HtmlHeadElementBinding.this.setProfile(element, value);
            }

            @Override
            public void write(Object target, Object value) {
                set((HtmlHeadElement) target, (PropertyValue) value);
            }
        });
    }

    private PropertyValue getProfile(HtmlHeadElement element) {
        return this.toPropertyValue(element.getProfile());
    }

    private void setProfile(HtmlHeadElement element, PropertyValue value) {
        // The script value passes through Convert.changeType with String as the target type and is
        // then cast, so the element's setter only receives the converted form.
        element.setProfile((String) Convert.changeType(value.getValue(), TypeConverter.typeOf(String.class)));
    }
}
