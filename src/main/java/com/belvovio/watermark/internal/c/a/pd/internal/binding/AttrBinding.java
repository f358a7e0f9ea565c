/*
 * Binds the script class Attr, declared under Node, to the Attribute DOM type. registerProperties
 * adds one registry entry per script property. Each entry pairs a ValueGetter with a ValueSetter
 * or null, and both cast the untyped script object to Attribute and forward to a private accessor
 * below. Plain results go back through wrap. Element-valued results go through
 * ElementCache.getOrAttach with this binding's context. Setters unwrap the incoming PropertyValue
 * and convert it to String with Convert.changeType before writing. Only value and nodeValue get a
 * setter; every other entry passes null.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Attribute;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.ElementCache;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.util.TypeConverter;

/**
 * Exposes the properties of an Attr node to scripts.
 */
class AttrBinding extends DomObjectBinding<Attribute> {

    /**
     * The context goes to the base class and is read back through getContext when element-valued
     * properties are wrapped.
     */
    public AttrBinding(ElementContext context) {
        super(context);
    }

    @Override
    public String getJsClassName() {
        return "Attr";
    }

    /**
     * Paired with getJsClassName to declare Attr as a child of the script class named Node.
     */
    @Override
    public String getParentJsClassName() {
        return "Node";
    }

    @Override
    protected void registerProperties(PropertyRegistry<Attribute> registry) {
        // Each register call takes the property name, a numeric flag, a getter and a setter or
        // null. In this method the flag is 3 exactly where a setter is given and 1 where it is
        // null.
        registry.register("name", 1, new ValueGetter() {
            public PropertyValue get(Attribute attr) {
                return getName(attr);
            }

            // apply is the untyped entry point and casts to Attribute, so any other object type
            // throws ClassCastException.
            @Override
            public Object apply(Object obj) {
                return get((Attribute) obj);
            }
        }, null);
        registry.register("specified", 1, new ValueGetter() {
            public PropertyValue get(Attribute attr) {
                return isSpecified(attr);
            }

            @Override
            public Object apply(Object obj) {
                return get((Attribute) obj);
            }
        }, null);
        // The qualifier makes the call target the outer binding's private getValue explicitly from
        // inside the anonymous getter.
        registry.register("value", 3, new ValueGetter() {
            public PropertyValue get(Attribute attr) {
                return AttrBinding.this.getValue(attr);
            }

            @Override
            public Object apply(Object obj) {
                return get((Attribute) obj);
            }
        }, new ValueSetter() {
            public void set(Attribute attr, PropertyValue value) {
                setValue(attr, value);
            }

            // accept casts both arguments, so a value that is not a PropertyValue throws
            // ClassCastException before setValue runs.
            @Override
            public void accept(Object obj, Object value) {
                set((Attribute) obj, (PropertyValue) value);
            }
        });
        registry.register("ownerElement", 1, new ValueGetter() {
            public PropertyValue get(Attribute attr) {
                return getOwnerElement(attr);
            }

            @Override
            public Object apply(Object obj) {
                return get((Attribute) obj);
            }
        }, null);
        registry.register("schemaTypeInfo", 1, new ValueGetter() {
            public PropertyValue get(Attribute attr) {
                return getSchemaTypeInfo(attr);
            }

            @Override
            public Object apply(Object obj) {
                return get((Attribute) obj);
            }
        }, null);
        registry.register("isId", 1, new ValueGetter() {
            public PropertyValue get(Attribute attr) {
                return isId(attr);
            }

            @Override
            public Object apply(Object obj) {
                return get((Attribute) obj);
            }
        }, null);
        registry.register("nodeName", 1, new ValueGetter() {
            public PropertyValue get(Attribute attr) {
                return getNodeName(attr);
            }

            @Override
            public Object apply(Object obj) {
                return get((Attribute) obj);
            }
        }, null);
        // Writable like value, but reads and writes go through Attribute's nodeValue accessors
        // instead of getValue/setValue.
        registry.register("nodeValue", 3, new ValueGetter() {
            public PropertyValue get(Attribute attr) {
                return getNodeValue(attr);
            }

            @Override
            public Object apply(Object obj) {
                return get((Attribute) obj);
            }
        }, new ValueSetter() {
            public void set(Attribute attr, PropertyValue value) {
                setNodeValue(attr, value);
            }

            @Override
            public void accept(Object obj, Object value) {
                set((Attribute) obj, (PropertyValue) value);
            }
        });
        registry.register("localName", 1, new ValueGetter() {
            public PropertyValue get(Attribute attr) {
                return getLocalName(attr);
            }

            @Override
            public Object apply(Object obj) {
                return get((Attribute) obj);
            }
        }, null);
        registry.register("namespaceURI", 1, new ValueGetter() {
            public PropertyValue get(Attribute attr) {
                return getNamespaceURI(attr);
            }

            @Override
            public Object apply(Object obj) {
                return get((Attribute) obj);
            }
        }, null);
        registry.register("prefix", 1, new ValueGetter() {
            public PropertyValue get(Attribute attr) {
                return getPrefix(attr);
            }

            @Override
            public Object apply(Object obj) {
                return get((Attribute) obj);
            }
        }, null);
        registry.register("nodeType", 1, new ValueGetter() {
            public PropertyValue get(Attribute attr) {
                return getNodeType(attr);
            }

            @Override
            public Object apply(Object obj) {
                return get((Attribute) obj);
            }
        }, null);
    }

    /**
     * Reads getNodeName2, an accessor separate from the getNodeName behind the nodeName property.
     */
    private PropertyValue getName(Attribute attr) {
        return wrap(attr.getNodeName2());
    }

    /**
     * The primitive is boxed with Boolean.valueOf and then passed through TypeConverter.box before
     * wrapping.
     */
    private PropertyValue isSpecified(Attribute attr) {
        return wrap(TypeConverter.box(Boolean.valueOf(attr.isSpecified())));
    }

    private PropertyValue getValue(Attribute attr) {
        return wrap(attr.getValue());
    }

    /**
     * Convert.changeType receives the unwrapped script value and the String target type, and its
     * result is cast to String, so the conversion must yield a String or null.
     */
    private void setValue(Attribute attr, PropertyValue value) {
        attr.setValue((String) Convert.changeType(value.unwrap(), TypeConverter.typeOf(String.class)));
    }

    /**
     * Reads attr.getTypeInfo, not a separate owner accessor. When TypeConverter.as gives null the
     * property is null; otherwise the element's cached wrapper from ElementCache is returned.
     */
    private PropertyValue getOwnerElement(Attribute attr) {
        DomElement element = TypeConverter.as(attr.getTypeInfo(), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).toPropertyValue() : null;
    }

    /**
     * Same lookup pattern as getOwnerElement, but the source is attr.getNodeTypeInfo.
     */
    private PropertyValue getSchemaTypeInfo(Attribute attr) {
        DomElement element = TypeConverter.as(attr.getNodeTypeInfo(), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).toPropertyValue() : null;
    }

    /**
     * Boxed the same way as isSpecified, from isIdAttribute.
     */
    private PropertyValue isId(Attribute attr) {
        return wrap(TypeConverter.box(Boolean.valueOf(attr.isIdAttribute())));
    }

    private PropertyValue getNodeName(Attribute attr) {
        return wrap(attr.getNodeName());
    }

    private PropertyValue getNodeValue(Attribute attr) {
        return wrap(attr.getNodeValue());
    }

    /**
     * Same String conversion as setValue, written through setNodeValue instead.
     */
    private void setNodeValue(Attribute attr, PropertyValue value) {
        attr.setNodeValue((String) Convert.changeType(value.unwrap(), TypeConverter.typeOf(String.class)));
    }

    private PropertyValue getLocalName(Attribute attr) {
        return wrap(attr.getLocalName());
    }

    private PropertyValue getNamespaceURI(Attribute attr) {
        return wrap(attr.getNamespaceUri());
    }

    private PropertyValue getPrefix(Attribute attr) {
        return wrap(attr.getPrefix());
    }

    /**
     * The int node type is boxed with Integer.valueOf and TypeConverter.box before wrapping.
     */
    private PropertyValue getNodeType(Attribute attr) {
        return wrap(TypeConverter.box(Integer.valueOf(attr.getNodeType())));
    }
}
