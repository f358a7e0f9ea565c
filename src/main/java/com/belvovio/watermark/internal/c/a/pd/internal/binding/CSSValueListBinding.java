/*
 * Exposes a CSSValueList to script with a read-only length and an item call. It also gives every
 * value passed to bindValue a source taken from the element context. length wraps the list's count
 * as an Integer. item converts its first argument to int, asks the list for that entry and returns
 * the ElementCache wrapper for it. The bindValue override runs the base binding and then stamps
 * the value with StyleValueSource's current source.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.cssom.CSSValueList;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.ElementCache;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.script.MethodInvoker;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.styling.StyleValueSource;

class CSSValueListBinding extends DomObjectBinding<CSSValueList> {

    public CSSValueListBinding(ElementContext elementContext) {
        super(elementContext);
    }

    @Override
    public String getTypeName() {
        return "CSSValueList";
    }

    @Override
    protected void bindProperties(PropertyRegistry<CSSValueList> propertyRegistry) {
        propertyRegistry.register("length", 1, new ValueGetter() {
            public PropertyValue get(CSSValueList cssValueList) {
                return getLength(cssValueList);
            }

            @Override
            public Object get(Object target) {
                return get((CSSValueList) target);
            }
        }, null);
        // item is a MethodInvoker because it returns a value; its Object overload casts the
        // arguments to PropertyValue[].
        propertyRegistry.register("item", new MethodInvoker() {
            public PropertyValue invoke(CSSValueList target, PropertyValue[] parameters) {
                return getItem(target, parameters);
            }

            @Override
            public Object invoke(Object target, Object parameters) {
                return invoke((CSSValueList) target, (PropertyValue[]) parameters);
            }
        });
    }

    private PropertyValue getLength(CSSValueList list) {
        return toPropertyValue(TypeConverter.wrap(Integer.valueOf(list.getLength())));
    }

    /**
     * Reads only args[0]. For item(0), the 0 is converted through Convert.changeType and unboxed
     * to the int 0 before getItem is called. When the entry does not convert to DomElement the
     * result is null; otherwise it goes through ElementCache with this binding's ElementContext.
     */
    private PropertyValue getItem(CSSValueList list, PropertyValue[] args) {
        DomElement element = TypeConverter.as(list.getItem(TypeConverter.unbox(Convert.changeType(args[0].getValue(),
                TypeConverter.typeOf(Integer.TYPE)), Integer.TYPE).intValue()), DomElement.class);
        if (element != null) {
            return ElementCache.getOrAttach(element, getElementContext()).resolveResult();
        }
        return null;
    }

    /**
     * The base binding runs first and the source is set afterwards. The StyleValueSource service
     * is fetched from the ElementContext on every call and cast, so the context must supply one
     * under that class.
     */
    @Override
    protected void bindValue(PropertyValue propertyValue) {
        super.bindValue(propertyValue);
        propertyValue.setSource(((StyleValueSource) getElementContext().getService(StyleValueSource.class)).getValueSource());
    }
}
