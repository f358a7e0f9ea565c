/*
 * Exposes HtmlUListElement objects to script as HTMLUListElement, with HTMLElement given as the
 * base name, and adds two read-write properties, compact and type. registerMembers pairs each
 * property with an anonymous getter and setter. Their untyped entry points cast the target and
 * value and forward to the private methods of this class. Getters wrap the element's current value
 * into a PropertyValue. Setters coerce the incoming script value with Convert.changeType before
 * writing it to the element.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlUListElement;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;

class HtmlUListElementBinding extends DomObjectBinding<HtmlUListElement> {
    public HtmlUListElementBinding(ElementContext context) {
        super(context);
    }

    @Override
    public String getJsName() {
        return "HTMLUListElement";
    }

    @Override
    public String getBaseName() {
        return "HTMLElement";
    }

    @Override
    protected void registerMembers(PropertyRegistry<HtmlUListElement> registry) {
        // Both properties are registered with the same number 3. The setter's setValue casts the
        // raw value to PropertyValue, so any other argument type fails with ClassCastException
        // before setCompact runs.
        registry.addProperty("compact", 3, new ValueGetter() {
            public PropertyValue get(HtmlUListElement element) {
                return HtmlUListElementBinding.this.getCompact(element);
            }

            // Untyped entry point used by the registry
            @Override
            public Object getValue(Object target) {
                return get((HtmlUListElement) target);
            }
        }, new ValueSetter() {
            public void set(HtmlUListElement element, PropertyValue value) {
                HtmlUListElementBinding.this.setCompact(element, value);
            }

            // Untyped entry point used by the registry
            @Override
            public void setValue(Object target, Object value) {
                set((HtmlUListElement) target, (PropertyValue) value);
            }
        });
        registry.addProperty("type", 3, new ValueGetter() {
            public PropertyValue get(HtmlUListElement element) {
                return HtmlUListElementBinding.this.getType(element);
            }

            @Override
            public Object getValue(Object target) {
                return get((HtmlUListElement) target);
            }
        }, new ValueSetter() {
            public void set(HtmlUListElement element, PropertyValue value) {
                HtmlUListElementBinding.this.setType(element, value);
            }

            @Override
            public void setValue(Object target, Object value) {
                set((HtmlUListElement) target, (PropertyValue) value);
            }
        });
    }

    private PropertyValue getCompact(HtmlUListElement element) {
        // The flag is read from the element on every access; the binding keeps no copy of it.
        return wrap(TypeConverter.box(Boolean.valueOf(element.isCompact())));
    }

    private void setCompact(HtmlUListElement element, PropertyValue value) {
        // The script value is first unwrapped with toObject and then coerced to Boolean. If
        // changeType returns null, unboxing with booleanValue throws NullPointerException.
        element.setCompact(((Boolean) Convert.changeType(value.toObject(), TypeConverter.typeOf(Boolean.class))).booleanValue());
    }

    private PropertyValue getType(HtmlUListElement element) {
        // The string is wrapped as it is, without the TypeConverter.box step used for compact.
        return wrap(element.getType());
    }

    private void setType(HtmlUListElement element, PropertyValue value) {
        // Unlike setCompact, nothing is unboxed here, so a null from changeType is passed on to
        // setType unchanged.
        element.setType((String) Convert.changeType(value.toObject(), TypeConverter.typeOf(String.class)));
    }
}
