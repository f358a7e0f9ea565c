/*
 * Exposes a Rect to scripts as the type "Rect", with four read-only properties: top, right, bottom
 * and left. registerProperties pairs each name with an anonymous ValueGetter. That getter's invoke
 * casts the target to Rect and forwards to a private getter. Each private getter turns the
 * matching side into a script value through ElementCache, bound to the ElementContext given to the
 * constructor.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.cssom.Rect;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.ElementCache;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;

class RectBinding extends DomObjectBinding<Rect> {
    public RectBinding(ElementContext elementContext) {
        super(elementContext);
    }

    @Override
    public String getTypeName() {
        return "Rect";
    }

    @Override
    protected void registerProperties(PropertyRegistry<Rect> registry) {
        // Each side is registered with the number 1 and a null setter, so scripts can read it but
        // not assign it. invoke is the untyped override: it casts the target to Rect, so a target
        // of any other type throws ClassCastException before a getter runs.
        registry.addProperty("top", 1, new ValueGetter() {
            public PropertyValue get(Rect wrappedObject) {
                return RectBinding.this.getTop(wrappedObject);
            }

            @Override
            public Object invoke(Object target) {
                return get((Rect) target);
            }
        }, null);
        registry.addProperty("right", 1, new ValueGetter() {
            public PropertyValue get(Rect wrappedObject) {
                return RectBinding.this.getRight(wrappedObject);
            }

            @Override
            public Object invoke(Object target) {
                return get((Rect) target);
            }
        }, null);
        registry.addProperty("bottom", 1, new ValueGetter() {
            public PropertyValue get(Rect wrappedObject) {
                return RectBinding.this.getBottom(wrappedObject);
            }

            @Override
            public Object invoke(Object target) {
                return get((Rect) target);
            }
        }, null);
        registry.addProperty("left", 1, new ValueGetter() {
            public PropertyValue get(Rect wrappedObject) {
                return RectBinding.this.getLeft(wrappedObject);
            }

            @Override
            public Object invoke(Object target) {
                return get((Rect) target);
            }
        }, null);
    }

    /**
     * Returns null when tryCast yields no DomElement from the top value. Otherwise the element is
     * fetched or attached through ElementCache for this binding's context, and its resolved result
     * becomes the property value.
     */
    private PropertyValue getTop(Rect rect) {
        DomElement element = TypeConverter.tryCast(rect.getTop(), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }


    /**
     * Same lookup as getTop, applied to the right side; the four side getters differ only in which
     * Rect accessor they read.
     */
    private PropertyValue getRight(Rect rect) {
        DomElement element = TypeConverter.tryCast(rect.getRight(), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    /**
     * Bottom side, handled exactly like top and right, with null for a value that is not a
     * DomElement.
     */
    private PropertyValue getBottom(Rect rect) {
        DomElement element = TypeConverter.tryCast(rect.getBottom(), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    /**
     * Left side, with the same null rule and the same ElementCache lookup as the other three.
     */
    private PropertyValue getLeft(Rect rect) {
        DomElement element = TypeConverter.tryCast(rect.getLeft(), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }
}
