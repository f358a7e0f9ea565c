/*
 * Exposes the color, face and size attributes of a font element to scripts under the type name
 * HTMLFontElement, whose parent type is HTMLElement. registerAttributes pairs each property with a
 * getter and a setter. Both are anonymous classes whose untyped getValue or setValue casts its
 * arguments and forwards to a typed invoke, which calls a private resolve or apply method. Reads
 * wrap the element's string through wrapString. Writes take the raw value from the script-side
 * PropertyValue, convert it to String with ObjectConverter and store it on the element.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ObjectConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlFontElement;

/**
 * Binds the properties of an HTMLFontElement object to its script interface.
 */
class HtmlFontElementMapper extends DomObjectBinding<HtmlFontElement> {
    
    public HtmlFontElementMapper(ElementContext context) {
        super(context);
    }
    
    @Override
    public String getTypeName() {
        return "HTMLFontElement";
    }
    
    @Override
    public String getParentTypeName() {
        return "HTMLElement";
    }
    
    /**
     * Each property here gets a setter as well as a getter. All three are registered with 3, where
     * the getter-only registrations in the other bindings pass 1 and a null setter.
     */
    @Override
    protected void registerAttributes(PropertyRegistry<HtmlFontElement> registry) {
        registry.addProperty("color", 3, new ValueGetter() {
            public PropertyValue invoke(HtmlFontElement value) {
                return resolveColor(value);
            }

            @Override
            public Object getValue(Object value) {
                return invoke((HtmlFontElement) value);
            }}, new ValueSetter() {
                public void invoke(HtmlFontElement value, PropertyValue propertyValue) {
                    applyColor(value, propertyValue);
                }

                // Both arguments are cast, so a non-font first argument or a non-PropertyValue
                // second argument throws ClassCastException before applyColor runs.
                @Override
                public void setValue(Object value, Object propertyValue) {
                    invoke((HtmlFontElement) value, (PropertyValue) propertyValue);
                }});
        
        registry.addProperty("face", 3, new ValueGetter() {
            public PropertyValue invoke(HtmlFontElement value) {
                return resolveFace(value);
            }

            @Override
            public Object getValue(Object value) {
                return invoke((HtmlFontElement) value);
            }}, new ValueSetter() {
                public void invoke(HtmlFontElement value, PropertyValue propertyValue) {
                    applyFace(value, propertyValue);
                }

                @Override
                public void setValue(Object value, Object propertyValue) {
                    invoke((HtmlFontElement) value, (PropertyValue) propertyValue);
                }});
        
        registry.addProperty("size", 3, new ValueGetter() {
            public PropertyValue invoke(HtmlFontElement value) {
                return resolveSize(value);
            }

            @Override
            public Object getValue(Object value) {
                return invoke((HtmlFontElement) value);
            }}, new ValueSetter() {
                public void invoke(HtmlFontElement value, PropertyValue propertyValue) {
                    applySize(value, propertyValue);
                }

                @Override
                public void setValue(Object value, Object propertyValue) {
                    invoke((HtmlFontElement) value, (PropertyValue) propertyValue);
                }});
    }
        
    private PropertyValue resolveColor(HtmlFontElement value) {
        return wrapString(value.getColor());
    }
    
    /**
     * The raw script value goes through ObjectConverter first. If that conversion returned
     * something other than a String, the cast would throw ClassCastException and the color would
     * stay unchanged.
     */
    private void applyColor(HtmlFontElement value, PropertyValue propertyValue) {
        value.setColor((String) ObjectConverter.changeType(propertyValue.getRawValue(),
                TypeConverter.typeOf(String.class)));
    }
    
    private PropertyValue resolveFace(HtmlFontElement value) {
        return wrapString(value.getFace());
    }    
    
    /**
     * Uses the same conversion and cast as applyColor, storing the result as the font face.
     */
    private void applyFace(HtmlFontElement value, PropertyValue propertyValue) {
        value.setFace((String) ObjectConverter.changeType(propertyValue.getRawValue(),
                TypeConverter.typeOf(String.class)));
    }
    
    /**
     * Size is read as a string and wrapped as such, matching the String-typed setter below.
     */
    private PropertyValue resolveSize(HtmlFontElement value) {
        return wrapString(value.getSize());
    }        
    
    /**
     * Uses the same conversion as applyColor, so size is stored as a String and never parsed to a
     * number here.
     */
    private void applySize(HtmlFontElement value, PropertyValue propertyValue) {
        value.setSize((String) ObjectConverter.changeType(propertyValue.getRawValue(),
                TypeConverter.typeOf(String.class)));
    }       
}
