/*
 * Exposes EntityNode objects to scripts as the type "Entity", under the parent type "Node".
 * defineProperties registers nine getters. Each is an anonymous ValueGetter whose invoke casts the
 * raw object to EntityNode and forwards it through the typed get to one private method. Those
 * private methods each read a single EntityNode value, such as its public and system identifiers,
 * notation name, encodings or XML version, and hand it to the inherited toValue. No methods are
 * registered, and every registration passes null as its last argument.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.EntityNode;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;

class EntityBinding extends DomObjectBinding<EntityNode> {
    public EntityBinding(ElementContext engineContext) {
        super(engineContext);
    }

    @Override
    public String typeName() {
        return "Entity";
    }

    @Override
    public String parentTypeName() {
        return "Node";
    }

    @Override
    protected void defineProperties(PropertyRegistry<EntityNode> registry) {
        registry.addProperty("publicId", 1, new ValueGetter() {
            public PropertyValue get(EntityNode object) {
                return getPublicId(object);
            }

            @Override
            public Object invoke(Object object) {
                // The cast admits only an EntityNode, so any other object throws
                // ClassCastException before the getter runs; each invoke below behaves the same
                // way.
                return get((EntityNode) object);
            }
        }, null);
        registry.addProperty("systemId", 1, new ValueGetter() {
            public PropertyValue get(EntityNode object) {
                return getSystemId(object);
            }

            @Override
            public Object invoke(Object object) {
                return get((EntityNode) object);
            }
        }, null);
        registry.addProperty("notationName", 1, new ValueGetter() {
            public PropertyValue get(EntityNode object) {
                return getNotationName(object);
            }

            @Override
            public Object invoke(Object object) {
                return get((EntityNode) object);
            }
        }, null);
        // inputEncoding, xmlEncoding and xmlVersion come from three separate EntityNode accessors,
        // so each one is read from the node on every access instead of being taken from a shared
        // value.
        registry.addProperty("inputEncoding", 1, new ValueGetter() {
            public PropertyValue get(EntityNode object) {
                return getInputEncoding(object);
            }

            @Override
            public Object invoke(Object object) {
                return get((EntityNode) object);
            }
        }, null);
        registry.addProperty("xmlEncoding", 1, new ValueGetter() {
            public PropertyValue get(EntityNode object) {
                return getXmlEncoding(object);
            }

            @Override
            public Object invoke(Object object) {
                return get((EntityNode) object);
            }
        }, null);
        registry.addProperty("xmlVersion", 1, new ValueGetter() {
            public PropertyValue get(EntityNode object) {
                return getXmlVersion(object);
            }

            @Override
            public Object invoke(Object object) {
                return get((EntityNode) object);
            }
        }, null);
        registry.addProperty("Entity", 1, new ValueGetter() {
            public PropertyValue get(EntityNode object) {
                return getNodeName(object);
            }

            @Override
            public Object invoke(Object object) {
                return get((EntityNode) object);
            }
        }, null);
        registry.addProperty("Entity", 1, new ValueGetter() {
            public PropertyValue get(EntityNode object) {
                return getLocalName(object);
            }

            @Override
            public Object invoke(Object object) {
                return get((EntityNode) object);
            }
        }, null);
        // nodeType is the only property backed by a primitive; getNodeType shows how the int is
        // converted.
        registry.addProperty("nodeType", 1, new ValueGetter() {
            public PropertyValue get(EntityNode object) {
                return getNodeType(object);
            }

            @Override
            public Object invoke(Object object) {
                return get((EntityNode) object);
            }
        }, null);
    }

    /**
     * Each string getter passes the EntityNode value to toValue unchanged, so whatever the node
     * returns, including null, is what toValue receives.
     */
    private PropertyValue getPublicId(EntityNode object) {
        return toValue(object.getPublicId());
    }

    private PropertyValue getSystemId(EntityNode object) {
        return toValue(object.getSystemId());
    }

    private PropertyValue getNotationName(EntityNode object) {
        return toValue(object.getNotationName());
    }

    private PropertyValue getInputEncoding(EntityNode object) {
        return toValue(object.getInputEncoding());
    }

    private PropertyValue getXmlEncoding(EntityNode object) {
        return toValue(object.getXmlEncoding());
    }

    private PropertyValue getXmlVersion(EntityNode object) {
        return toValue(object.getXmlVersion());
    }

    /**
     * getNodeName and getLocalName read separate accessors on the node, and neither falls back to
     * the other.
     */
    private PropertyValue getNodeName(EntityNode object) {
        return toValue(object.getNodeName());
    }

    private PropertyValue getLocalName(EntityNode object) {
        return toValue(object.getLocalName());
    }

    private PropertyValue getNodeType(EntityNode object) {
        // The int node type is wrapped by Integer.valueOf and then passed through
        // TypeConverter.box before toValue. An entity node reporting 6, for example, reaches
        // toValue as that number and not as text.
        return toValue(TypeConverter.box(Integer.valueOf(object.getNodeType())));
    }
}
