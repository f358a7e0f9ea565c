/*
 * Lets script call a TraversalFilter through the registry. The node argument is unwrapped from its
 * host object, and the filter's short result is boxed and wrapped back into a PropertyValue.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.traversal.TraversalFilter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.MethodInvoker;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;

/**
 * Exposes TraversalFilter as NodeFilter, with acceptNode as its only member.
 */
class NodeFilterBinding extends DomObjectBinding<TraversalFilter> {
    public NodeFilterBinding(ElementContext context) {
        super(context);
    }

    @Override
    public String getJsName() {
        return "NodeFilter";
    }

    @Override
    protected void registerMembers(PropertyRegistry<TraversalFilter> registry) {
        registry.addMethod("acceptNode", new MethodInvoker() {
            public PropertyValue call(TraversalFilter filter, PropertyValue[] args) {
                return NodeFilterBinding.this.acceptNode(filter, args);
            }

            // Untyped entry point used by the registry
            @Override
            public Object invoke(Object target, Object args) {
                return call((TraversalFilter) target, (PropertyValue[]) args);
            }
        });
    }

    private PropertyValue acceptNode(TraversalFilter filter, PropertyValue[] args) {
        // args[0] must hold a Node2 host object, or the cast throws ClassCastException. The short
        // result is boxed as Short before wrap, so a filter returning 1 gives the script a wrapped
        // Short 1.
        return wrap(TypeConverter.box(Short.valueOf(filter.acceptNode((Node2) args[0]
                .getHostObject()))));
    }
}
