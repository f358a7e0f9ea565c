/*
 * Lets scripts read and write six string-valued presentation attributes of a Body element through
 * a PropertyRegistry. registerAttributes adds one entry per attribute, each pairing an anonymous
 * ValueGetter with an anonymous ValueSetter. A getter casts the untyped target to Body and wraps
 * the element's current value with toPropertyValue. A setter casts both target and value, unwraps
 * the value, passes it to System.ah.a with a String type token and stores the String result on the
 * element. The anonymous classes hold no fields, so every call works directly on the Body it is
 * given.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.Body;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;

/**
 * The generic parameter ties the registry to Body, but getters and setters still receive a plain
 * Object, so a target of any other type fails its cast with ClassCastException.
 */
class BodyElementBinding extends DomObjectBinding<Body> {
    /**
     * The element context is handed unchanged to DomObjectBinding; this class keeps no copy of its
     * own.
     */
    public BodyElementBinding(ElementContext context) {
        super(context);
    }

    @Override
    public String getTypeName() {
        // Type name reported by this binding, paired with the parent name returned just below.
        return "HTMLBodyElement";
    }

    @Override
    public String getParentTypeName() {
        // Names HTMLElement as the parent type of this binding.
        return "HTMLElement";
    }

    @Override
    protected void registerAttributes(PropertyRegistry<Body> registry) {
        // Every attribute in this class is registered with the same flag value 3 and one
        // getter/setter pair.
        registry.add("aLink", 3,
                new ValueGetter() {
                    @Override
                    public Object getValue(Object t) {
                        // The untyped entry point only casts and delegates, so the typed helper
                        // below holds the real work.
                        return getALink((Body) t);
                    }

                    public PropertyValue getALink(Body element) {
                        // Reading does no conversion here: whatever String the Body returns goes
                        // straight to toPropertyValue.
                        return toPropertyValue(element.getALink());
                    }
                },
                new ValueSetter() {
                    @Override
                    public void setValue(Object t, Object value) {
                        // A null value passes the PropertyValue cast but then fails with
                        // NullPointerException in the helper, when getValue is called on it.
                        setALink((Body) t, (PropertyValue) value);
                    }

                    public void setALink(Body element, PropertyValue value) {
                        // The result of System.ah.a must be a String or null, otherwise the cast
                        // throws ClassCastException before the Body is touched.
                        element.setALink((String) com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ah.a(value.getValue(), TypeConverter.typeOf(String.class)));
                    }
                });
        // Same get and set path as aLink, applied to the background attribute.
        registry.add("background", 3,
                new ValueGetter() {
                    @Override
                    public Object getValue(Object t) {
                        return getBackground((Body) t);
                    }

                    public PropertyValue getBackground(Body element) {
                        return toPropertyValue(element.getBackground());
                    }
                },
                new ValueSetter() {
                    @Override
                    public void setValue(Object t, Object value) {
                        setBackground((Body) t, (PropertyValue) value);
                    }

                    public void setBackground(Body element, PropertyValue value) {
                        element.setBackground((String) com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ah.a(value.getValue(), TypeConverter.typeOf(String.class)));
                    }
                });
        // Same path for bgColor; the value is kept as a String, so no colour parsing happens in
        // this binding.
        registry.add("bgColor", 3,
                new ValueGetter() {
                    @Override
                    public Object getValue(Object t) {
                        return getBgColor((Body) t);
                    }

                    public PropertyValue getBgColor(Body element) {
                        return toPropertyValue(element.getBgColor());
                    }
                },
                new ValueSetter() {
                    @Override
                    public void setValue(Object t, Object value) {
                        setBgColor((Body) t, (PropertyValue) value);
                    }

                    public void setBgColor(Body element, PropertyValue value) {
                        element.setBgColor((String) com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ah.a(value.getValue(), TypeConverter.typeOf(String.class)));
                    }
                });
        // Same get and set path, applied to the link attribute.
        registry.add("link", 3,
                new ValueGetter() {
                    @Override
                    public Object getValue(Object t) {
                        return getLink((Body) t);
                    }

                    public PropertyValue getLink(Body element) {
                        return toPropertyValue(element.getLink());
                    }
                },
                new ValueSetter() {
                    @Override
                    public void setValue(Object t, Object value) {
                        setLink((Body) t, (PropertyValue) value);
                    }

                    public void setLink(Body element, PropertyValue value) {
                        element.setLink((String) com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ah.a(value.getValue(), TypeConverter.typeOf(String.class)));
                    }
                });
        // Same get and set path, applied to the text attribute.
        registry.add("text", 3,
                new ValueGetter() {
                    @Override
                    public Object getValue(Object t) {
                        return getText((Body) t);
                    }

                    public PropertyValue getText(Body element) {
                        return toPropertyValue(element.getText());
                    }
                },
                new ValueSetter() {
                    @Override
                    public void setValue(Object t, Object value) {
                        setText((Body) t, (PropertyValue) value);
                    }

                    public void setText(Body element, PropertyValue value) {
                        element.setText((String) com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ah.a(value.getValue(), TypeConverter.typeOf(String.class)));
                    }
                });
        // Final entry, registered with the same flag and the same conversion path as the others.
        registry.add("vLink", 3,
                new ValueGetter() {
                    @Override
                    public Object getValue(Object t) {
                        return getVLink((Body) t);
                    }

                    public PropertyValue getVLink(Body element) {
                        return toPropertyValue(element.getVLink());
                    }
                },
                new ValueSetter() {
                    @Override
                    public void setValue(Object t, Object value) {
                        setVLink((Body) t, (PropertyValue) value);
                    }

                    public void setVLink(Body element, PropertyValue value) {
                        // As with the other setters, a failed cast leaves vLink unchanged because
                        // the call on the element comes last.
                        element.setVLink((String) com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ah.a(value.getValue(), TypeConverter.typeOf(String.class)));
                    }
                });
    }
}
