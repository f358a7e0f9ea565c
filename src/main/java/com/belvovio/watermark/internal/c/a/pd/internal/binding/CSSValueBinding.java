/*
 * Exposes an Attribute to script as CSSValue, with a readable and writable cssText and a read-only
 * cssValueType. Reads pass the attribute's values through toPropertyValue. A write converts the
 * raw value the script assigns to String with Convert.changeType before handing it to setCssText.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;

class CSSValueBinding extends DomObjectBinding<Attribute> {

    public CSSValueBinding(ElementContext elementContext) {
        super(elementContext);
    }

    @Override
    public String getTypeName() {
        return "CSSValue";
    }

    @Override
    protected void bindProperties(PropertyRegistry<Attribute> propertyRegistry) {
        // cssText is the only entry here with a ValueSetter as well as a getter, and it is
        // registered with 3 where the read-only entry uses 1.
        propertyRegistry.register("cssText", 3, new ValueGetter() {
            public PropertyValue get(Attribute cssValue) {
                return getCssText(cssValue);
            }

            @Override
            public Object get(Object target) {
                return get((Attribute) target);
            }
        }, new ValueSetter() {
            public void set(Attribute cssValue, PropertyValue propertyValue) {
                setCssText(cssValue, propertyValue);
            }

            @Override
            public void set(Object target, Object value) {
                set((Attribute) target, (PropertyValue) value);
            }
        });
        propertyRegistry.register("cssValueType", 1, new ValueGetter() {
            public PropertyValue get(Attribute cssValue) {
                return getCssValueType(cssValue);
            }

            @Override
            public Object get(Object target) {
                return get((Attribute) target);
            }
        }, null);
    }

    private PropertyValue getCssText(Attribute cssValue) {
        return toPropertyValue(cssValue.getCssText());
    }

    /**
     * Reads getRawValue rather than getValue and converts it to String. The result of changeType
     * is then cast, so the conversion must give a String or null for the cast to succeed.
     */
    private void setCssText(Attribute cssValue, PropertyValue propertyValue) {
        cssValue.setCssText((String) Convert.changeType(propertyValue.getRawValue(), TypeConverter.typeOf(String.class)));
    }

    /**
     * The short type code is boxed as Short before wrapping, so the script value is built from a
     * Short rather than a widened int.
     */
    private PropertyValue getCssValueType(Attribute cssValue) {
        return toPropertyValue(TypeConverter.wrap(Short.valueOf(cssValue.getCssValueType())));
    }
}
