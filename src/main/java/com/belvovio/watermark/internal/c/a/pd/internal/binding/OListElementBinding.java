/*
 * Exposes an ordered list's compact, start and type values to scripts as properties of an
 * HTMLOListElement type whose parent type is HTMLElement. registerProperties pairs each property
 * name with a getter and a setter that call back into this binding's private methods. A getter
 * reads the element's native value and wraps it with toPropertyValue. A setter unwraps the
 * incoming PropertyValue, converts it to the Java type the element expects and writes it back. The
 * registry goes through the untyped invoke methods, so the targets must be OListElement and the
 * values PropertyValue, or the casts throw ClassCastException.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.OListElement;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.pdf.internal.scripting.NumericConversion;
import com.belvovio.watermark.internal.util.TypeConverter;

/**
 * toPropertyValue and the context passed to the constructor come from the DomObjectBinding base,
 * since neither is declared here.
 */
class OListElementBinding extends DomObjectBinding<OListElement> {
    public OListElementBinding(ElementContext ctx) {
        super(ctx);
    }

    @Override
    public String getTypeName() {
        return "HTMLOListElement";
    }

    @Override
    public String getSuperTypeName() {
        return "HTMLElement";
    }

    @Override
    protected void registerProperties(PropertyRegistry<OListElement> registry) {
        // The anonymous getter and setter reach this binding through OListElementBinding.this, so
        // every property shares the instance built with this context.
        registry.register("compact", 3, new ValueGetter() {
            public PropertyValue get(OListElement obj) {
                return OListElementBinding.this.getCompact(obj);
            }

            // Untyped entry point used by the registry.
            @Override
            public Object invoke(Object obj) {
                return get((OListElement) obj);
            }
        }, new ValueSetter() {
            public void set(OListElement obj, PropertyValue value) {
                OListElementBinding.this.setCompact(obj, value);
            }

            // Casting value to PropertyValue throws ClassCastException if the registry hands in
            // any other type.
            @Override
            public void invoke(Object obj, Object value) {
                set((OListElement) obj, (PropertyValue) value);
            }
        });
        registry.register("start", 3, new ValueGetter() {
            public PropertyValue get(OListElement obj) {
                return OListElementBinding.this.getStart(obj);
            }

            @Override
            public Object invoke(Object obj) {
                return get((OListElement) obj);
            }
        }, new ValueSetter() {
            public void set(OListElement obj, PropertyValue value) {
                OListElementBinding.this.setStart(obj, value);
            }

            @Override
            public void invoke(Object obj, Object value) {
                set((OListElement) obj, (PropertyValue) value);
            }
        });
        registry.register("type", 3, new ValueGetter() {
            public PropertyValue get(OListElement obj) {
                return OListElementBinding.this.getType(obj);
            }

            @Override
            public Object invoke(Object obj) {
                return get((OListElement) obj);
            }
        }, new ValueSetter() {
            public void set(OListElement obj, PropertyValue value) {
                OListElementBinding.this.setType(obj, value);
            }

            @Override
            public void invoke(Object obj, Object value) {
                set((OListElement) obj, (PropertyValue) value);
            }
        });
    }

    private PropertyValue getCompact(OListElement element) {
        // The primitive boolean is boxed to Boolean before TypeConverter.box and toPropertyValue
        // wrap it for script.
        return toPropertyValue(TypeConverter.box(Boolean.valueOf(element.getCompact())));
    }

    private void setCompact(OListElement element, PropertyValue value) {
        // castTo converts the script value to a Boolean; if it yields null, booleanValue throws
        // NullPointerException before setCompact is reached.
        element.setCompact(((Boolean) TypeConverter.castTo(value.getValue(), TypeConverter.typeOf(Boolean.class))).booleanValue());
    }

    private PropertyValue getStart(OListElement element) {
        return toPropertyValue(TypeConverter.box(Integer.valueOf(element.getStart())));
    }

    private void setStart(OListElement element, PropertyValue value) {
        // Converts in stages: NumericConversion.toInteger turns the script value into an integer,
        // castTo and convertTo bring it to the primitive int type, and intValue unboxes it for
        // setStart.
        element.setStart(TypeConverter.convertTo(TypeConverter.castTo(NumericConversion.toInteger(value.getValue()), TypeConverter.typeOf(Integer.TYPE)), Integer.TYPE).intValue());
    }

    private PropertyValue getType(OListElement element) {
        // The string goes straight to toPropertyValue, without the TypeConverter.box step that the
        // boolean and int getters use.
        return toPropertyValue(element.getType());
    }

    private void setType(OListElement element, PropertyValue value) {
        // No unboxing follows the cast, so a null result from castTo reaches setType unchanged.
        element.setType((String) TypeConverter.castTo(value.getValue(), TypeConverter.typeOf(String.class)));
    }
}
