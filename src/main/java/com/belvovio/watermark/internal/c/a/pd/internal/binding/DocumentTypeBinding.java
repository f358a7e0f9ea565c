/*
 * Exposes TreeOwner objects to scripts as the type "DocumentType", listed under the parent type
 * "Node". defineProperties registers six properties. Each goes through an anonymous ValueGetter
 * whose invoke casts the raw object to TreeOwner and calls the typed get, which forwards to one
 * private getter. Every private getter reads one TreeOwner value and wraps it with the inherited
 * toValue. No methods are registered, and each registration's last argument is null.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.TreeOwner;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;

class DocumentTypeBinding extends DomObjectBinding<TreeOwner> {
    public DocumentTypeBinding(ElementContext engineContext) {
        super(engineContext);
    }

    @Override
    public String typeName() {
        return "DocumentType";
    }

    @Override
    public String parentTypeName() {
        return "Node";
    }

    @Override
    protected void defineProperties(PropertyRegistry<TreeOwner> registry) {
        registry.addProperty("name", 1, new ValueGetter() {
            public PropertyValue get(TreeOwner object) {
                return getName(object);
            }

            @Override
            public Object invoke(Object object) {
                // The cast accepts only a TreeOwner, so any other object throws ClassCastException
                // before a getter runs; the five other invoke methods behave the same way.
                return get((TreeOwner) object);
            }
        }, null);
        registry.addProperty("publicId", 1, new ValueGetter() {
            public PropertyValue get(TreeOwner object) {
                return getPublicId(object);
            }

            @Override
            public Object invoke(Object object) {
                return get((TreeOwner) object);
            }
        }, null);
        registry.addProperty("systemId", 1, new ValueGetter() {
            public PropertyValue get(TreeOwner object) {
                return getSystemId(object);
            }

            @Override
            public Object invoke(Object object) {
                return get((TreeOwner) object);
            }
        }, null);
        registry.addProperty("internalSubset", 1, new ValueGetter() {
            public PropertyValue get(TreeOwner object) {
                return getInternalSubset(object);
            }

            @Override
            public Object invoke(Object object) {
                return get((TreeOwner) object);
            }
        }, null);
        // nodeName and nodeType read from TreeOwner directly, through getNodeName and getNodeType,
        // even though the parent type is Node.
        registry.addProperty("nodeName", 1, new ValueGetter() {
            public PropertyValue get(TreeOwner object) {
                return getNodeName(object);
            }

            @Override
            public Object invoke(Object object) {
                return get((TreeOwner) object);
            }
        }, null);
        registry.addProperty("nodeType", 1, new ValueGetter() {
            public PropertyValue get(TreeOwner object) {
                return getNodeType(object);
            }

            @Override
            public Object invoke(Object object) {
                return get((TreeOwner) object);
            }
        }, null);
    }

    /**
     * The string from getName goes to toValue as is; the other string-valued getters below follow
     * the same pattern.
     */
    private PropertyValue getName(TreeOwner object) {
        return toValue(object.getName());
    }

    private PropertyValue getPublicId(TreeOwner object) {
        return toValue(object.getPublicId());
    }

    private PropertyValue getSystemId(TreeOwner object) {
        return toValue(object.getSystemId());
    }

    private PropertyValue getInternalSubset(TreeOwner object) {
        return toValue(object.getInternalSubset());
    }

    private PropertyValue getNodeName(TreeOwner object) {
        return toValue(object.getNodeName());
    }

    private PropertyValue getNodeType(TreeOwner object) {
        // nodeType is the only numeric property. The int is wrapped with Integer.valueOf and
        // passed through TypeConverter.box before toValue, so a node type of 10 reaches toValue as
        // the number 10 and not as text.
        return toValue(TypeConverter.box(Integer.valueOf(object.getNodeType())));
    }
}
