/*
 * Exposes an ElementNode to script under the type name CSSStyleRule, with CSSRule as its super
 * type, through two read-only properties. bindProperties registers a getter for selectorText,
 * which passes the node's selector string through toPropertyValue. It registers a second getter
 * for style, which resolves the node's style node through ElementCache. Each getter object has a
 * typed overload and an Object overload; the Object overload casts the target to ElementNode, so a
 * target of any other type fails with ClassCastException.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.css.pd.internal.keywords.ElementNode;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.ElementCache;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;

class CSSStyleRuleBinding extends DomObjectBinding<ElementNode> {

    public CSSStyleRuleBinding(ElementContext elementContext) {
        super(elementContext);
    }

    @Override
    public String getTypeName() {
        return "CSSStyleRule";
    }

    @Override
    public String getSuperTypeName() {
        return "CSSRule";
    }

    @Override
    protected void bindProperties(PropertyRegistry<ElementNode> propertyRegistry) {
        // The setter slot is null here and for style below, so these entries have no write path.
        propertyRegistry.register("selectorText", 1, new ValueGetter() {
            public PropertyValue get(ElementNode node) {
                return getSelectorText(node);
            }

            @Override
            public Object get(Object target) {
                return get((ElementNode) target);
            }
        }, null);
        propertyRegistry.register("style", 1, new ValueGetter() {
            public PropertyValue get(ElementNode node) {
                return getStyleValue(node);
            }

            @Override
            public Object get(Object target) {
                return get((ElementNode) target);
            }
        }, null);
    }

    private PropertyValue getSelectorText(ElementNode node) {
        return toPropertyValue(node.getSelectorText());
    }

    /**
     * When converting the style node to DomElement gives null, the script sees null. Otherwise the
     * element and this binding's ElementContext go to ElementCache.getOrAttach, and the result of
     * resolveResult is returned.
     */
    private PropertyValue getStyleValue(ElementNode node) {
        DomElement element = TypeConverter.as(node.getStyleNode(), DomElement.class);
        if (element != null) {
            return ElementCache.getOrAttach(element, getElementContext()).resolveResult();
        }
        return null;
    }
}
