/*
 * Wires each of the three exposed names to a private getter. The anonymous ValueGetter's invoke
 * casts the raw object, the typed get forwards it, and the private method wraps one
 * EntityReference value with the inherited toValue.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.EntityReference;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;

/**
 * Binds EntityReference as "EntityReference" under "Node". It exposes only nodeName, localName
 * and nodeType, each with a getter and a null last argument.
 */
class EntityReferenceBinding extends DomObjectBinding<EntityReference> {
    public EntityReferenceBinding(ElementContext engineContext) {
        super(engineContext);
    }

    @Override
    public String typeName() {
        return "EntityReference";
    }

    @Override
    public String parentTypeName() {
        return "Node";
    }

    @Override
    protected void defineProperties(PropertyRegistry<EntityReference> registry) {
        registry.addProperty("nodeName", 1, new ValueGetter() {
            public PropertyValue get(EntityReference object) {
                return getNodeName(object);
            }

            @Override
            public Object invoke(Object object) {
                // The cast requires an EntityReference. Any other type throws
                // ClassCastException before getNodeName runs.
                return get((EntityReference) object);
            }
        }, null);
        registry.addProperty("localName", 1, new ValueGetter() {
            public PropertyValue get(EntityReference object) {
                // localName reads EntityReference.getLocalName on its own and is not derived from
                // nodeName.
                return getLocalName(object);
            }

            @Override
            public Object invoke(Object object) {
                // The cast rule is the same as for nodeName: only an EntityReference gets through
                // to getLocalName.
                return get((EntityReference) object);
            }
        }, null);
        registry.addProperty("nodeType", 1, new ValueGetter() {
            public PropertyValue get(EntityReference object) {
                return getNodeType(object);
            }

            @Override
            public Object invoke(Object object) {
                return get((EntityReference) object);
            }
        }, null);
    }

    private PropertyValue getNodeName(EntityReference object) {
        // Strings go to toValue unchanged, so a null name from the node is what toValue receives.
        return toValue(object.getNodeName());
    }

    private PropertyValue getLocalName(EntityReference object) {
        return toValue(object.getLocalName());
    }

    private PropertyValue getNodeType(EntityReference object) {
        // The int node type is boxed with Integer.valueOf and passed through TypeConverter.box
        // before toValue, so a reported type of 5 reaches toValue as that number and not as text.
        return toValue(TypeConverter.box(Integer.valueOf(object.getNodeType())));
    }
}
