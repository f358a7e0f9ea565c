/*
 * Exposes a CSS rule node (Node2) to script under the type name "CSSRule" with four properties, of
 * which only cssText can be written. bindProperties pairs each name with anonymous getter and
 * setter objects, whose untyped invoke methods cast the target to Node2 and forward to private
 * helpers. The helpers turn node values into PropertyValue results, or convert incoming values
 * back for the node. The two parent properties are wrapped through ElementCache using this
 * binding's element context.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.ElementCache;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.css.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ObjectConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;

class CssRuleBinding extends DomObjectBinding<Node2> {
    public CssRuleBinding(ElementContext elementContext) {
            super(elementContext);
        }

    @Override
    public String getTypeName() {
            return "CSSRule";
        }

    @Override
    protected void bindProperties(PropertyRegistry<Node2> propertyTable) {
        // The read-only properties "type", "parentStyleSheet" and "parentRule" pass flag 1 and a
        // null setter, while the writable cssText passes 3.
        propertyTable.register("type", 1, new ValueGetter() {
            public PropertyValue get(Node2 node) {
                return getType(node);
            }

            @Override
            public Object invoke(Object target) {
                return get((Node2) target);
            }
        }, null);
        propertyTable.register("cssText", 3, new ValueGetter() {
            public PropertyValue get(Node2 node) {
                return getCssText(node);
            }

            @Override
            public Object invoke(Object target) {
                return get((Node2) target);
            }
        }, new ValueSetter() {
            public void set(Node2 node, PropertyValue propertyValue) {
                setCssText(node, propertyValue);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((Node2) target, (PropertyValue) value);
            }
        });
        propertyTable.register("parentStyleSheet", 1, new ValueGetter() {
            public PropertyValue get(Node2 node) {
                return getParentStyleSheet(node);
            }

            @Override
            public Object invoke(Object target) {
                return get((Node2) target);
            }
        }, null);
        propertyTable.register("parentRule", 1, new ValueGetter() {
            public PropertyValue get(Node2 node) {
                return getParentRule(node);
            }

            @Override
            public Object invoke(Object target) {
                return get((Node2) target);
            }
        }, null);
    }

    private PropertyValue getType(Node2 node) {
            // The node's type goes through Short.valueOf and TypeConverter.box before
            // toPropertyValue wraps it.
            return toPropertyValue(TypeConverter.box(Short.valueOf(node.getType())));
    }

    private PropertyValue getCssText(Node2 node) {
            return toPropertyValue(node.getCssText());
    }

    /**
     * ObjectConverter converts the script value to a String before it reaches the node; the cast
     * throws ClassCastException if the conversion yields another type, and the node is then left
     * unchanged.
     */
    private void setCssText(Node2 node, PropertyValue propertyValue) {
            node.setCssText((String) ObjectConverter.convert(propertyValue.getValue(),
                    TypeConverter.typeOf(String.class)));
    }

    /**
     * Returns null when tryCast yields null, so the property reads as null rather than as a
     * wrapper; otherwise the parent is fetched through ElementCache with this binding's context
     * and exposed as a PropertyValue.
     */
    private PropertyValue getParentStyleSheet(Node2 node) {
            DomElement parentStyleSheet = TypeConverter.tryCast(node.getParentStyleSheet(), DomElement.class);
        return parentStyleSheet != null ? ElementCache.getOrCreate(parentStyleSheet, getContext()).asPropertyValue() : null;
    }

    /**
     * Applies the same null-or-wrap rule as getParentStyleSheet, here to the enclosing rule.
     */
    private PropertyValue getParentRule(Node2 node) {
            DomElement parentRule = TypeConverter.tryCast(node.getParentRule(), DomElement.class);
        return parentRule != null ? ElementCache.getOrCreate(parentRule, getContext()).asPropertyValue() : null;
    }
}
