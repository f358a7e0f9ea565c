/*
 * Exposes a param element to scripts as HTMLParamElement under the HTMLElement parent type.
 * registerProperties defines four read-write string properties: name, type, value and valueType.
 * Each is built the same way, with an anonymous getter and setter whose untyped invoke casts the
 * target and value and then forwards to a private helper. Getters wrap the element's string as it
 * is. Setters unwrap the script value, convert it to String through ObjectConverter and call the
 * matching setter on the wrapped IHtmlParamElement.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.IHtmlParamElement;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ObjectConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;

/**
 * Script binding for HTMLParamElement.
 */
class HtmlParamElementBinding extends DomObjectBinding<IHtmlParamElement> {
    public HtmlParamElementBinding(ElementContext context) {
        super(context);
    }

    @Override
    public String getTypeName() {
        return "HTMLParamElement";
    }

    @Override
    public String getParentTypeName() {
        return "HTMLElement";
    }

    @Override
    protected void registerProperties(PropertyRegistry<IHtmlParamElement> registry) {
        // The getter's invoke casts the target to IHtmlParamElement, and the setter's invoke also
        // casts the value to PropertyValue. A wrong type at either point throws
        // ClassCastException.
        registry.defineProperty("name", 3, new ValueGetter() {
            public PropertyValue get(IHtmlParamElement target) {
                return HtmlParamElementBinding.this.getName(target);
            }

            @Override
            public Object invoke(Object target) {
                return get((IHtmlParamElement) target);
            }
        }, new ValueSetter() {
            public void set(IHtmlParamElement target, PropertyValue value) {
                HtmlParamElementBinding.this.setName(target, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((IHtmlParamElement) target, (PropertyValue) value);
            }
        });

        // type follows the same getter and setter pattern as name, routed to getType and setType.
        registry.defineProperty("type", 3, new ValueGetter() {
            public PropertyValue get(IHtmlParamElement target) {
                return HtmlParamElementBinding.this.getType(target);
            }

            @Override
            public Object invoke(Object target) {
                return get((IHtmlParamElement) target);
            }
        }, new ValueSetter() {
            public void set(IHtmlParamElement target, PropertyValue value) {
                HtmlParamElementBinding.this.setType(target, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((IHtmlParamElement) target, (PropertyValue) value);
            }
        });

        // value is routed to getValue and setValue. The setter parameter that is also named value
        // is the incoming script value, not this property.
        registry.defineProperty("value", 3, new ValueGetter() {
            public PropertyValue get(IHtmlParamElement target) {
                return HtmlParamElementBinding.this.getValue(target);
            }

            @Override
            public Object invoke(Object target) {
                return get((IHtmlParamElement) target);
            }
        }, new ValueSetter() {
            public void set(IHtmlParamElement target, PropertyValue value) {
                HtmlParamElementBinding.this.setValue(target, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((IHtmlParamElement) target, (PropertyValue) value);
            }
        });

        // valueType completes the four properties and is routed to getValueType and setValueType.
        registry.defineProperty("valueType", 3, new ValueGetter() {
            public PropertyValue get(IHtmlParamElement target) {
                return HtmlParamElementBinding.this.getValueType(target);
            }

            @Override
            public Object invoke(Object target) {
                return get((IHtmlParamElement) target);
            }
        }, new ValueSetter() {
            public void set(IHtmlParamElement target, PropertyValue value) {
                HtmlParamElementBinding.this.setValueType(target, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((IHtmlParamElement) target, (PropertyValue) value);
            }
        });

    }


    /**
     * Returns the element's name wrapped as a script value with no conversion.
     */
    private PropertyValue getName(IHtmlParamElement target) {
        return wrap(
            target.getName()
        );
    }
    /**
     * Converts the unwrapped script value to String before the cast, so the cast only sees what
     * ObjectConverter returned.
     */
    private void setName(IHtmlParamElement target, PropertyValue value) {
            target.setName((String) ObjectConverter.changeType(value.unwrap(), TypeConverter.typeOf(String.class)));
    }

    private PropertyValue getType(IHtmlParamElement target) {
        return wrap(
            target.getType()
        );
    }
    /**
     * Uses the same conversion as setName and stores the result through setType.
     */
    private void setType(IHtmlParamElement target, PropertyValue value) {
        target.setType((String) ObjectConverter.changeType(value.unwrap(), TypeConverter.typeOf(String.class)));
    }

    private PropertyValue getValue(IHtmlParamElement target) {
        return wrap(
            target.getValue()
        );
    }
    /**
     * Uses the same conversion and stores the result through setValue on the element.
     */
    private void setValue(IHtmlParamElement target, PropertyValue value) {
        target.setValue((String) ObjectConverter.changeType(value.unwrap(), TypeConverter.typeOf(String.class)));
    }
    /**
     * Wraps the string from getValueType with no conversion, like the other getters.
     */
    private PropertyValue getValueType(IHtmlParamElement target) {
        return wrap(
            target.getValueType()
        );
    }
    /**
     * Uses the same String conversion as the other setters and stores the result through
     * setValueType.
     */
    private void setValueType(IHtmlParamElement target, PropertyValue value) {
        target.setValueType((String) ObjectConverter.changeType(value.unwrap(), TypeConverter.typeOf(String.class)));
    }
}
