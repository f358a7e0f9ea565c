/*
 * Exposes an HtmlHrElement to script as "HTMLHRElement" under "HTMLElement", with four read-write
 * properties: align, noShade, size and width. Each registration pairs a getter adapter with a
 * setter adapter, whose untyped read and write cast the target and value and forward to a private
 * accessor pair. Three of the properties carry strings. noShade carries a boolean that is boxed on
 * read and converted, then unboxed, on write.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlHrElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.system.Convert;

class HtmlHrElementBinding extends DomObjectBinding<HtmlHrElement> {
    public HtmlHrElementBinding(ElementContext context) {
        super(context);
    }

    @Override
    public String getTypeName() {
        return "HTMLHRElement";
    }

    @Override
    public String getSuperTypeName() {
        return "HTMLElement";
    }

    @Override
    protected void bindProperties(PropertyRegistry<HtmlHrElement> registry) {
        // Every adapter here casts its target to HtmlHrElement and its value to PropertyValue, so
        // a mismatched object throws ClassCastException.
        registry.register("align", 3, new ValueGetter() {
            public PropertyValue get(HtmlHrElement element) {
                return HtmlHrElementBinding.this.getAlign(element);
            }

            @Override
            public Object read(Object target) {
                return get((HtmlHrElement) target);
            }
        }, new ValueSetter() {
            public void set(HtmlHrElement element, PropertyValue value) {
                HtmlHrElementBinding.this.setAlign(element, value);
            }

            @Override
            public void write(Object target, Object value) {
                set((HtmlHrElement) target, (PropertyValue) value);
            }
        });
        // noShade is the only non-string property in this binding.
        registry.register("noShade", 3, new ValueGetter() {
            public PropertyValue get(HtmlHrElement element) {
                return HtmlHrElementBinding.this.getNoShade(element);
            }

            @Override
            public Object read(Object target) {
                return get((HtmlHrElement) target);
            }
        }, new ValueSetter() {
            public void set(HtmlHrElement element, PropertyValue value) {
                HtmlHrElementBinding.this.setNoShade(element, value);
            }

            @Override
            public void write(Object target, Object value) {
                set((HtmlHrElement) target, (PropertyValue) value);
            }
        });
        // size is treated as a string on write; this binding does no numeric parsing.
        registry.register("size", 3, new ValueGetter() {
            public PropertyValue get(HtmlHrElement element) {
                return HtmlHrElementBinding.this.getSize(element);
            }

            @Override
            public Object read(Object target) {
                return get((HtmlHrElement) target);
            }
        }, new ValueSetter() {
            public void set(HtmlHrElement element, PropertyValue value) {
                HtmlHrElementBinding.this.setSize(element, value);
            }

            @Override
            public void write(Object target, Object value) {
                set((HtmlHrElement) target, (PropertyValue) value);
            }
        });
        // width follows the same getter and setter pattern as align and size.
        registry.register("width", 3, new ValueGetter() {
            public PropertyValue get(HtmlHrElement element) {
                return HtmlHrElementBinding.this.getWidth(element);
            }

            @Override
            public Object read(Object target) {
                return get((HtmlHrElement) target);
            }
        }, new ValueSetter() {
            public void set(HtmlHrElement element, PropertyValue value) {
                HtmlHrElementBinding.this.setWidth(element, value);
            }

            @Override
            public void write(Object target, Object value) {
                set((HtmlHrElement) target, (PropertyValue) value);
            }
        });
    }

    private PropertyValue getAlign(HtmlHrElement element) {
        // The element's value goes back through toPropertyValue as-is; this binding does not
        // normalise it.
        return this.toPropertyValue(element.getAlign());
    }

    private void setAlign(HtmlHrElement element, PropertyValue value) {
        element.setAlign((String) Convert.changeType(value.getValue(), TypeConverter.typeOf(String.class)));
    }

    private PropertyValue getNoShade(HtmlHrElement element) {
        // The primitive boolean is boxed by TypeConverter before wrapping, so true reaches script
        // as a Boolean.
        return this.toPropertyValue(TypeConverter.box(element.getNoShade()));
    }

    private void setNoShade(HtmlHrElement element, PropertyValue value) {
        // Convert turns the value into a Boolean, which is then unboxed. If the conversion returns
        // null, booleanValue throws NullPointerException.
        element.setNoShade(((Boolean) Convert.changeType(value.getValue(), TypeConverter.typeOf(Boolean.class))).booleanValue());
    }

    private PropertyValue getSize(HtmlHrElement element) {
        return this.toPropertyValue(element.getSize());
    }

    private void setSize(HtmlHrElement element, PropertyValue value) {
        // The value is converted to String exactly as for align and width, then passed to the
        // element unchanged.
        element.setSize((String) Convert.changeType(value.getValue(), TypeConverter.typeOf(String.class)));
    }

    private PropertyValue getWidth(HtmlHrElement element) {
        return this.toPropertyValue(element.getWidth());
    }

    private void setWidth(HtmlHrElement element, PropertyValue value) {
        // The conversion is the same as in setSize: the element receives whatever string Convert
        // produces.
        element.setWidth((String) Convert.changeType(value.getValue(), TypeConverter.typeOf(String.class)));
    }
}
