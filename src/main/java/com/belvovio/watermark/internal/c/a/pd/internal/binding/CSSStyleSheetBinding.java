/*
 * Exposes a PageItemList to script as CSSStyleSheet, with read-only ownerRule and cssRules and the
 * calls insertRule and deleteRule. The two getters convert the sheet's related node to a
 * DomElement and route it through ElementCache under this binding's ElementContext. They return
 * null when that conversion gives null. The two calls take an array of script values, coerce index
 * arguments to int with Convert.changeType and TypeConverter.unbox, and forward to the sheet's own
 * insertRule and deleteRule. insertRule returns a result and deleteRule does not, so the first is
 * registered as a MethodInvoker and the second as a ValueSetter that receives the argument array.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.css.pd.internal.keywords.PageItemList;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.ElementCache;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.script.MethodInvoker;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;

class CSSStyleSheetBinding extends DomObjectBinding<PageItemList> {

    public CSSStyleSheetBinding(ElementContext elementContext) {
        super(elementContext);
    }

    /**
     * There is no getSuperTypeName override here, so the base class's answer applies.
     */
    @Override
    public String getTypeName() {
        return "CSSStyleSheet";
    }

    @Override
    protected void bindProperties(PropertyRegistry<PageItemList> propertyRegistry) {
        propertyRegistry.register("ownerRule", 1, new ValueGetter() {
            public PropertyValue get(PageItemList styleSheet) {
                return getOwnerRule(styleSheet);
            }

            @Override
            public Object get(Object target) {
                return get((PageItemList) target);
            }
        }, null);
        propertyRegistry.register("cssRules", 1, new ValueGetter() {
            public PropertyValue get(PageItemList styleSheet) {
                return getCssRules(styleSheet);
            }

            @Override
            public Object get(Object target) {
                return get((PageItemList) target);
            }
        }, null);
        // The Object overload casts the argument object to PropertyValue[], so the registry must
        // pass a call's arguments as that array type.
        propertyRegistry.register("insertRule", new MethodInvoker() {
            public PropertyValue invoke(PageItemList target, PropertyValue[] parameters) {
                return insertRule(target, parameters);
            }

            @Override
            public Object invoke(Object target, Object parameters) {
                return invoke((PageItemList) target, (PropertyValue[]) parameters);
            }
        });
        // deleteRule produces no result, so it goes through a ValueSetter whose set takes the
        // argument array rather than a single value.
        propertyRegistry.register("deleteRule", new ValueSetter() {
            public void set(PageItemList target, PropertyValue[] parameters) {
                deleteRule(target, parameters);
            }

            @Override
            public void set(Object target, Object parameters) {
                set((PageItemList) target, (PropertyValue[]) parameters);
            }
        });
    }

    private PropertyValue getOwnerRule(PageItemList styleSheet) {
        DomElement element = TypeConverter.as(styleSheet.getOwnerRuleNode(), DomElement.class);
        if (element != null) {
            return ElementCache.getOrAttach(element, getElementContext()).resolveResult();
        }
        return null;
    }

    /**
     * Same path as getOwnerRule: the rules node is converted to DomElement and wrapped through
     * ElementCache, or null comes back when the conversion gives null.
     */
    private PropertyValue getCssRules(PageItemList styleSheet) {
        DomElement element = TypeConverter.as(styleSheet.getCssRulesNode(), DomElement.class);
        if (element != null) {
            return ElementCache.getOrAttach(element, getElementContext()).resolveResult();
        }
        return null;
    }

    /**
     * Needs at least two arguments. args[0] is cast, not converted, so it must already hold a
     * String, while args[1] is converted to int. For arguments ("p{}", 2) the sheet receives
     * insertRule("p{}", 2). The long it returns is boxed as Long before wrapping, so the script
     * value is built from a Long.
     */
    private PropertyValue insertRule(PageItemList styleSheet, PropertyValue[] args) {
        long result = styleSheet.insertRule((String) args[0].getValue(),
                TypeConverter.unbox(Convert.changeType(args[1].getValue(), TypeConverter.typeOf(Integer.TYPE)), Integer.TYPE).intValue());
        return toPropertyValue(TypeConverter.wrap(Long.valueOf(result)));
    }

    /**
     * Only args[0] is read and converted to int the same way as insertRule's index; any further
     * arguments are ignored.
     */
    private void deleteRule(PageItemList styleSheet, PropertyValue[] args) {
        styleSheet.deleteRule(TypeConverter.unbox(Convert.changeType(args[0].getValue(), TypeConverter.typeOf(Integer.TYPE)), Integer.TYPE).intValue());
    }
}
