/*
 * Exposes an option group's disabled flag and label text to scripts as properties of an
 * HTMLOptGroupElement type whose parent type is HTMLElement. registerProperties gives each name a
 * getter that wraps the element's value with toPropertyValue. It also gives each name a setter
 * that converts the incoming PropertyValue to boolean or String and writes the result to the
 * element. The registry reaches them through the untyped invoke methods, which cast to
 * OptGroupElement and PropertyValue before forwarding.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.OptGroupElement;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.util.TypeConverter;

class OptGroupElementBinding extends DomObjectBinding<OptGroupElement> {
    public OptGroupElementBinding(ElementContext ctx) {
        super(ctx);
    }

    @Override
    public String getTypeName() {
        return "HTMLOptGroupElement";
    }

    @Override
    public String getSuperTypeName() {
        return "HTMLElement";
    }

    @Override
    protected void registerProperties(PropertyRegistry<OptGroupElement> registry) {
        // Both properties are registered with a getter and a setter, and each forwards to a
        // private method of this binding.
        registry.register("disabled", 3, new ValueGetter() {
            public PropertyValue get(OptGroupElement obj) {
                return OptGroupElementBinding.this.getDisabled(obj);
            }

            // Untyped entry point used by the registry.
            @Override
            public Object invoke(Object obj) {
                return get((OptGroupElement) obj);
            }
        }, new ValueSetter() {
            public void set(OptGroupElement obj, PropertyValue value) {
                OptGroupElementBinding.this.setDisabled(obj, value);
            }

            // The value argument must be a PropertyValue; any other type makes the cast throw
            // ClassCastException.
            @Override
            public void invoke(Object obj, Object value) {
                set((OptGroupElement) obj, (PropertyValue) value);
            }
        });
        registry.register("label", 3, new ValueGetter() {
            public PropertyValue get(OptGroupElement obj) {
                return OptGroupElementBinding.this.getLabel(obj);
            }

            @Override
            public Object invoke(Object obj) {
                return get((OptGroupElement) obj);
            }
        }, new ValueSetter() {
            public void set(OptGroupElement obj, PropertyValue value) {
                OptGroupElementBinding.this.setLabel(obj, value);
            }

            @Override
            public void invoke(Object obj, Object value) {
                set((OptGroupElement) obj, (PropertyValue) value);
            }
        });
    }

    private PropertyValue getDisabled(OptGroupElement element) {
        // The element's primitive boolean is boxed twice, first by Boolean.valueOf and then by
        // TypeConverter.box, before toPropertyValue wraps it.
        return toPropertyValue(TypeConverter.box(Boolean.valueOf(element.getDisabled())));
    }

    private void setDisabled(OptGroupElement element, PropertyValue value) {
        // castTo turns the script value into a Boolean and booleanValue unboxes it; a null from
        // castTo throws NullPointerException here.
        element.setDisabled(((Boolean) TypeConverter.castTo(value.getValue(), TypeConverter.typeOf(Boolean.class))).booleanValue());
    }

    private PropertyValue getLabel(OptGroupElement element) {
        // The label string is wrapped as-is, so a null label is handed to toPropertyValue
        // unchanged.
        return toPropertyValue(element.getLabel());
    }

    private void setLabel(OptGroupElement element, PropertyValue value) {
        // Strings need no unboxing, so a null from castTo is stored through setLabel without
        // error.
        element.setLabel((String) TypeConverter.castTo(value.getValue(), TypeConverter.typeOf(String.class)));
    }
}
