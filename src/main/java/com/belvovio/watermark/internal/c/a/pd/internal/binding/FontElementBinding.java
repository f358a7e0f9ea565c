/*
 * Lets scripts read and write the color, face and size attributes of an HTMLBaseFontElement
 * through a PropertyRegistry. Each attribute is one registry entry with an anonymous ValueGetter
 * and ValueSetter that cast the untyped target to HTMLBaseFontElement. The color and face values
 * pass through as Strings, and setting them goes through System.ah.a with a String type token.
 * Size is a primitive int on the element, so it is boxed and wrapped when read, and converted in
 * several steps when written.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HTMLBaseFontElement;
import com.belvovio.watermark.internal.pdf.internal.scripting.NumericConversion;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;

/**
 * A target that is not an HTMLBaseFontElement fails its cast with ClassCastException inside any
 * getter or setter.
 */
class FontElementBinding extends DomObjectBinding<HTMLBaseFontElement> {
    public FontElementBinding(ElementContext context) {
        super(context);
    }

    @Override
    public String getTypeName() {
        return "HTMLBaseFontElement";
    }

    @Override
    public String getParentTypeName() {
        return "HTMLElement";
    }

    @Override
    protected void registerAttributes(PropertyRegistry<HTMLBaseFontElement> registry) {
        // Each of the three attributes is registered with the flag value 3.
        registry.add("color", 3,
                new ValueGetter() {
                    @Override
                    public Object getValue(Object t) {
                        return getColor((HTMLBaseFontElement) t);
                    }

                    public PropertyValue getColor(HTMLBaseFontElement element) {
                        return toPropertyValue(element.getColor());
                    }
                },
                new ValueSetter() {
                    @Override
                    public void setValue(Object t, Object value) {
                        setColor((HTMLBaseFontElement) t, (PropertyValue) value);
                    }

                    public void setColor(HTMLBaseFontElement element, PropertyValue value) {
                        // The value is unwrapped, passed to System.ah.a with a String token and
                        // cast to String; any other result type throws ClassCastException.
                        element.setColor((String) com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ah.a(value.getValue(), TypeConverter.typeOf(String.class)));
                    }
                });
        // Same string path as color, applied to face.
        registry.add("face", 3,
                new ValueGetter() {
                    @Override
                    public Object getValue(Object t) {
                        return getFace((HTMLBaseFontElement) t);
                    }

                    public PropertyValue getFace(HTMLBaseFontElement element) {
                        return toPropertyValue(element.getFace());
                    }
                },
                new ValueSetter() {
                    @Override
                    public void setValue(Object t, Object value) {
                        setFace((HTMLBaseFontElement) t, (PropertyValue) value);
                    }

                    public void setFace(HTMLBaseFontElement element, PropertyValue value) {
                        element.setFace((String) com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ah.a(value.getValue(), TypeConverter.typeOf(String.class)));
                    }
                });
        // Unlike the two string attributes, size needs explicit conversions in both directions
        // because the element stores an int.
        registry.add("size", 3,
                new ValueGetter() {
                    @Override
                    public Object getValue(Object t) {
                        return getSize((HTMLBaseFontElement) t);
                    }

                    public PropertyValue getSize(HTMLBaseFontElement element) {
                        // The int is boxed first and then passed to TypeConverter.wrap before
                        // toPropertyValue, so a size of 3 goes out as the wrapped form of Integer
                        // 3.
                        return toPropertyValue(TypeConverter.wrap(Integer.valueOf(element.getSize())));
                    }
                },
                new ValueSetter() {
                    @Override
                    public void setValue(Object t, Object value) {
                        // If value is null, the helper throws NullPointerException when it calls
                        // getValue.
                        setSize((HTMLBaseFontElement) t, (PropertyValue) value);
                    }

                    public void setSize(HTMLBaseFontElement element, PropertyValue value) {
                        // Writing takes three steps: NumericConversion.toInteger on the raw value,
                        // System.ah.a with the primitive int type token, then TypeConverter.cast
                        // to Integer.TYPE and intValue(). If the cast yields null, intValue()
                        // throws NullPointerException and the size is left unchanged.
                        element.setSize(TypeConverter.cast((com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ah.a(NumericConversion.toInteger(value.getValue()),
                                TypeConverter.typeOf(Integer.TYPE))), Integer.TYPE).intValue());
                    }
                });
    }
}
