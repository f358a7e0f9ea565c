/*
 * Exposes a StyleSheetList to scripts as "StyleSheetList", with a read-only length property and an
 * item method. Property and method each go through an anonymous adapter whose invoke casts the
 * untyped target and arguments, then calls a private helper. The helpers box the length as a
 * script number or wrap the chosen entry through ElementCache. initValue also gives each new
 * script value the prototype held by the StyleSheetHolder service of the context.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.css.pd.internal.keywords.PageItemList;
import com.belvovio.watermark.internal.c.a.pd.internal.cssom.StyleSheetList;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.ElementCache;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.styles.StyleSheetHolder;
import com.belvovio.watermark.internal.c.a.pd.internal.script.MethodInvoker;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;

class StyleSheetListBinding extends DomObjectBinding<StyleSheetList> {
    public StyleSheetListBinding(ElementContext elementContext) {
        super(elementContext);
    }

    @Override
    public String getTypeName() {
        return "StyleSheetList";
    }

    @Override
    protected void registerProperties(PropertyRegistry<StyleSheetList> registry) {
        // length uses 1 and a null setter, so scripts can read it but not set it.
        registry.addProperty("length", 1, new ValueGetter() {
            public PropertyValue get(StyleSheetList wrappedObject) {
                return StyleSheetListBinding.this.getLength(wrappedObject);
            }

            @Override
            public Object invoke(Object target) {
                return get((StyleSheetList) target);
            }
        }, null);
        // item is registered as a method, not a property. invoke casts its argument object to
        // PropertyValue[], so a caller must pass exactly that array type.
        registry.addMethod("item", new MethodInvoker() {
            public PropertyValue call(StyleSheetList wrappedObject, PropertyValue[] args) {
                return StyleSheetListBinding.this.getItem(wrappedObject, args);
            }

            @Override
            public Object invoke(Object target, Object arguments) {
                return call((StyleSheetList) target, (PropertyValue[]) arguments);
            }
        });
    }

    /**
     * The int length is boxed as an Integer before toPropertyValue, so scripts see a number; an
     * empty list gives 0.
     */
    private PropertyValue getLength(StyleSheetList styleSheetList) {
        return toPropertyValue(TypeConverter.box(Integer.valueOf(styleSheetList.getLength())));
    }

    private PropertyValue getItem(StyleSheetList styleSheetList, PropertyValue[] args) {
        // Only args[0] is read: a call with no arguments throws ArrayIndexOutOfBoundsException.
        // The value is changed to int through Convert.changeType and then unboxed to pick the
        // index.
        int intValue = TypeConverter.castTo(Convert.changeType(args[0].getValue(), TypeConverter.typeOf(int.class)), int.class).intValue();
        PageItemList styleSheet = styleSheetList.item(intValue);
        DomElement element = TypeConverter.tryCast(styleSheet, DomElement.class);
        // The null check is on the list entry itself, so a null entry from item makes the method
        // return null.
        return styleSheet != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    @Override
    protected void initValue(PropertyValue propertyValue) {
        // Base initialization runs first. The prototype is set afterwards, from the
        // StyleSheetHolder service found on this binding's context, which must be registered
        // there.
        super.initValue(propertyValue);
        propertyValue.setPrototype(((StyleSheetHolder) getContext().getService(StyleSheetHolder.class)).getPrototype());
    }
}
