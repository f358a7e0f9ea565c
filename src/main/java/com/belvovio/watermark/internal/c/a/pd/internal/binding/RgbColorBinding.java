/*
 * Exposes an RgbColor to scripts as the type "RGBColor", with read-only red, green and blue
 * properties. registerProperties registers one anonymous ValueGetter per channel. Each invoke
 * casts its target to RgbColor and delegates to a private getter. That getter converts the channel
 * into a script value through ElementCache, or returns null when the channel is not a DomElement.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.cssom.RgbColor;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.ElementCache;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;

class RgbColorBinding extends DomObjectBinding<RgbColor> {
    public RgbColorBinding(ElementContext elementContext) {
        super(elementContext);
    }

    @Override
    public String getTypeName() {
        // The script-facing name is spelled "RGBColor", which is not the Java class name RgbColor,
        // so lookups by type name must use this spelling.
        return "RGBColor";
    }

    @Override
    protected void registerProperties(PropertyRegistry<RgbColor> registry) {
        // All three channels use the number 1 and a null setter, making them read-only. Each
        // invoke casts its target to RgbColor, so any other target type throws ClassCastException.
        registry.addProperty("red", 1, new ValueGetter() {
            public PropertyValue get(RgbColor wrappedObject) {
                return RgbColorBinding.this.getRed(wrappedObject);
            }

            @Override
            public Object invoke(Object target) {
                return get((RgbColor) target);
            }
        }, null);
        registry.addProperty("green", 1, new ValueGetter() {
            public PropertyValue get(RgbColor wrappedObject) {
                return RgbColorBinding.this.getGreen(wrappedObject);
            }

            @Override
            public Object invoke(Object target) {
                return get((RgbColor) target);
            }
        }, null);
        registry.addProperty("blue", 1, new ValueGetter() {
            public PropertyValue get(RgbColor wrappedObject) {
                return RgbColorBinding.this.getBlue(wrappedObject);
            }

            @Override
            public Object invoke(Object target) {
                return get((RgbColor) target);
            }
        }, null);
    }

    /**
     * A red value that tryCast cannot turn into a DomElement gives null. Otherwise
     * ElementCache.getOrAttach binds the element to this binding's context, and its resolved
     * result is returned.
     */
    private PropertyValue getRed(RgbColor rgbColor) {
        DomElement element = TypeConverter.tryCast(rgbColor.getRed(), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }


    /**
     * Green follows the red rule: null unless the channel is a DomElement.
     */
    private PropertyValue getGreen(RgbColor wrappedObject) {
        DomElement element = TypeConverter.tryCast(wrappedObject.getGreen(), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    /**
     * Blue uses the same conversion and the same null case as red and green.
     */
    private PropertyValue getBlue(RgbColor wrappedObject) {
        DomElement element = TypeConverter.tryCast(wrappedObject.getBlue(), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }
}
