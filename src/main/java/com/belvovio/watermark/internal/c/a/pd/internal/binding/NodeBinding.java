/*
 * Exposes Node2 objects to a script layer under the name returned by getTypeName.
 * registerProperties fills a PropertyRegistry with constants, properties and callable methods.
 * Each entry is backed by an anonymous adapter that casts the untyped receiver to Node2 and hands
 * off to a private helper below. Helpers return scalars and strings through toValue. Node-valued
 * results are instead cast to DomElement and wrapped through ElementCache with the ElementContext
 * given to the constructor. Method arguments arrive as a PropertyValue array read by position,
 * while property setters convert the incoming value to String through ObjectConverter before
 * writing it to the node.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.ElementCache;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ObjectConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.MethodInvoker;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.util.TypeConverter;

/**
 * Binding for Node2 receivers. Every property and method it registers works on the Node2 that the
 * registry passes in as the receiver object.
 */
public class NodeBinding extends DomObjectBinding<Node2> {
    /**
     * The context goes to DomObjectBinding, and the helpers read it back with getContext when they
     * wrap node results through ElementCache. Every wrapped value therefore shares this one
     * context.
     */
    public NodeBinding(ElementContext context) {
        super(context);
    }

    @Override
    public String getTypeName() {
        return "Node";
    }

    @Override
    public String getBaseTypeName() {
        return "EventTarget";
    }

    @Override
    protected void registerProperties(PropertyRegistry<Node2> registry) {
        // The twelve constants are built the same way. The first argument to TypeConverter.bitFlag
        // runs from 1 to 12 in declaration order, with 8 as the second argument every time, and
        // toConstant turns each result into the registered value.
        registry.defineConstant("ELEMENT_NODE", toConstant(TypeConverter.bitFlag(1, 8)));
        registry.defineConstant("ATTRIBUTE_NODE", toConstant(TypeConverter.bitFlag(2, 8)));
        registry.defineConstant("TEXT_NODE", toConstant(TypeConverter.bitFlag(3, 8)));
        registry.defineConstant("CDATA_SECTION_NODE", toConstant(TypeConverter.bitFlag(4, 8)));
        registry.defineConstant("ENTITY_REFERENCE_NODE", toConstant(TypeConverter.bitFlag(5, 8)));
        registry.defineConstant("ENTITY_NODE", toConstant(TypeConverter.bitFlag(6, 8)));
        registry.defineConstant("PROCESSING_INSTRUCTION_NODE", toConstant(TypeConverter.bitFlag(7, 8)));
        registry.defineConstant("COMMENT_NODE", toConstant(TypeConverter.bitFlag(8, 8)));
        registry.defineConstant("DOCUMENT_NODE", toConstant(TypeConverter.bitFlag(9, 8)));
        registry.defineConstant("DOCUMENT_TYPE_NODE", toConstant(TypeConverter.bitFlag(10, 8)));
        registry.defineConstant("DOCUMENT_FRAGMENT_NODE", toConstant(TypeConverter.bitFlag(11, 8)));
        registry.defineConstant("NOTATION_NODE", toConstant(TypeConverter.bitFlag(12, 8)));
        // Passes null in place of a setter, so the property has a getter only. The second argument
        // is 1 for every getter-only property and 3 for the three properties (prefix, nodeValue,
        // textContent) that also supply a ValueSetter.
        registry.defineProperty("nodeType", 1,
                new ValueGetter() {
                    public PropertyValue getValue(Node2 node) {
                        return nodeTypeValue(node);
                    }

                    // Entry point the registry uses. It casts the receiver to Node2 and calls the
                    // typed getValue above.
                    @Override
                    public Object get(Object object) {
                        return this.getValue((Node2) object);
                    }
                }, null);
        registry.defineProperty("localName", 1,
                new ValueGetter() {
                    public PropertyValue getValue(Node2 node) {
                        return localNameValue(node);
                    }

                    @Override
                    public Object get(Object object) {
                        return this.getValue((Node2) object);
                    }
                }, null);
        registry.defineProperty("namespaceURI", 1,
                new ValueGetter() {
                    public PropertyValue getValue(Node2 node) {
                        return namespaceUriValue(node);
                    }

                    @Override
                    public Object get(Object object) {
                        return this.getValue((Node2) object);
                    }
                }, null);
        // Read-write property. Reads go through prefixValue, and writes go through setPrefix,
        // which converts the value to String.
        registry.defineProperty("prefix", 3,
                new ValueGetter() {
                    public PropertyValue getValue(Node2 node) {
                        return prefixValue(node);
                    }

                    @Override
                    public Object get(Object object) {
                        return this.getValue((Node2) object);
                    }
                },
                new ValueSetter() {
                    public void setValue(Node2 node, PropertyValue value) {
                        setPrefix(node, value);
                    }

                    @Override
                    public void set(Object object, Object value) {
                        this.setValue((Node2) object, (PropertyValue) value);
                    }
                });
        registry.defineProperty("nodeName", 1,
                new ValueGetter() {
                    public PropertyValue getValue(Node2 node) {
                        return nodeNameValue(node);
                    }

                    @Override
                    public Object get(Object object) {
                        return this.getValue((Node2) object);
                    }
                }, null);
        registry.defineProperty("baseURI", 1,
                new ValueGetter() {
                    public PropertyValue getValue(Node2 node) {
                        return baseUriValue(node);
                    }

                    @Override
                    public Object get(Object object) {
                        return this.getValue((Node2) object);
                    }
                }, null);
        registry.defineProperty("ownerDocument", 1,
                new ValueGetter() {
                    public PropertyValue getValue(Node2 node) {
                        return ownerDocumentValue(node);
                    }

                    @Override
                    public Object get(Object object) {
                        return this.getValue((Node2) object);
                    }
                }, null);
        registry.defineProperty("parentNode", 1,
                new ValueGetter() {
                    public PropertyValue getValue(Node2 node) {
                        return parentNodeValue(node);
                    }

                    @Override
                    public Object get(Object object) {
                        return this.getValue((Node2) object);
                    }
                }, null);
        registry.defineProperty("parentElement", 1,
                new ValueGetter() {
                    public PropertyValue getValue(Node2 node) {
                        return parentElementValue(node);
                    }

                    @Override
                    public Object get(Object object) {
                        return this.getValue((Node2) object);
                    }
                }, null);
        registry.defineProperty("childNodes", 1,
                new ValueGetter() {
                    public PropertyValue getValue(Node2 node) {
                        return childNodesValue(node);
                    }

                    @Override
                    public Object get(Object object) {
                        return this.getValue((Node2) object);
                    }
                }, null);
        registry.defineProperty("firstChild", 1,
                new ValueGetter() {
                    public PropertyValue getValue(Node2 node) {
                        return firstChildValue(node);
                    }

                    @Override
                    public Object get(Object object) {
                        return this.getValue((Node2) object);
                    }
                }, null);
        registry.defineProperty("lastChild", 1,
                new ValueGetter() {
                    public PropertyValue getValue(Node2 node) {
                        return lastChildValue(node);
                    }

                    @Override
                    public Object get(Object object) {
                        return this.getValue((Node2) object);
                    }
                }, null);
        registry.defineProperty("previousSibling", 1,
                new ValueGetter() {
                    public PropertyValue getValue(Node2 node) {
                        return previousSiblingValue(node);
                    }

                    @Override
                    public Object get(Object object) {
                        return this.getValue((Node2) object);
                    }
                }, null);
        registry.defineProperty("nextSibling", 1,
                new ValueGetter() {
                    public PropertyValue getValue(Node2 node) {
                        return nextSiblingValue(node);
                    }

                    @Override
                    public Object get(Object object) {
                        return this.getValue((Node2) object);
                    }
                }, null);
        registry.defineProperty("attributes", 1,
                new ValueGetter() {
                    public PropertyValue getValue(Node2 node) {
                        return attributesValue(node);
                    }

                    @Override
                    public Object get(Object object) {
                        return this.getValue((Node2) object);
                    }
                }, null);
        // Same read-write pattern as prefix, routed through nodeValueValue and setNodeValue.
        registry.defineProperty("nodeValue", 3,
                new ValueGetter() {
                    public PropertyValue getValue(Node2 node) {
                        return nodeValueValue(node);
                    }

                    @Override
                    public Object get(Object object) {
                        return this.getValue((Node2) object);
                    }
                },
                new ValueSetter() {
                    public void setValue(Node2 node, PropertyValue value) {
                        setNodeValue(node, value);
                    }

                    @Override
                    public void set(Object object, Object value) {
                        this.setValue((Node2) object, (PropertyValue) value);
                    }
                });
        // Same read-write pattern as prefix, routed through textContentValue and setTextContent.
        registry.defineProperty("textContent", 3,
                new ValueGetter() {
                    public PropertyValue getValue(Node2 node) {
                        return textContentValue(node);
                    }

                    @Override
                    public Object get(Object object) {
                        return this.getValue((Node2) object);
                    }
                },
                new ValueSetter() {
                    public void setValue(Node2 node, PropertyValue value) {
                        setTextContent(node, value);
                    }

                    @Override
                    public void set(Object object, Object value) {
                        this.setValue((Node2) object, (PropertyValue) value);
                    }
                });
        // Method adapters cast the params object to PropertyValue[] and pass it to the helper with
        // the same name. The helper's PropertyValue result goes back as the call's return value.
        registry.defineMethod("hasChildNodes", new MethodInvoker() {
            public PropertyValue invokeNode(Node2 node, PropertyValue[] params) {
                return NodeBinding.this.hasChildNodes(node, params);
            }

            @Override
            public Object invoke(Object object, Object params) {
                return this.invokeNode((Node2) object, (PropertyValue[]) params);
            }
        });
        // Registered with a ValueSetter rather than a MethodInvoker. The call therefore goes
        // through set(object, params), and no value comes back to the caller.
        registry.defineMethod("normalize", new ValueSetter() {
            public void normalize(Node2 node, PropertyValue[] params) {
                NodeBinding.this.normalize(node, params);
            }

            @Override
            public void set(Object object, Object params) {
                this.normalize((Node2) object, (PropertyValue[]) params);
            }
        });
        // cloneNode reads one argument, params[0], which is converted to Boolean inside the
        // helper.
        registry.defineMethod("cloneNode", new MethodInvoker() {
            public PropertyValue invokeNode(Node2 node, PropertyValue[] params) {
                return NodeBinding.this.cloneNode(node, params);
            }

            @Override
            public Object invoke(Object object, Object params) {
                return this.invokeNode((Node2) object, (PropertyValue[]) params);
            }
        });
        registry.defineMethod("isEqualNode", new MethodInvoker() {
            public PropertyValue invokeNode(Node2 node, PropertyValue[] params) {
                return NodeBinding.this.isEqualNode(node, params);
            }

            @Override
            public Object invoke(Object object, Object params) {
                return this.invokeNode((Node2) object, (PropertyValue[]) params);
            }
        });
        registry.defineMethod("isSameNode", new MethodInvoker() {
            public PropertyValue invokeNode(Node2 node, PropertyValue[] params) {
                return NodeBinding.this.isSameNode(node, params);
            }

            @Override
            public Object invoke(Object object, Object params) {
                return this.invokeNode((Node2) object, (PropertyValue[]) params);
            }
        });
        registry.defineMethod("lookupPrefix", new MethodInvoker() {
            public PropertyValue invokeNode(Node2 node, PropertyValue[] params) {
                return NodeBinding.this.lookupPrefix(node, params);
            }

            @Override
            public Object invoke(Object object, Object params) {
                return this.invokeNode((Node2) object, (PropertyValue[]) params);
            }
        });
        registry.defineMethod("lookupNamespaceURI", new MethodInvoker() {
            public PropertyValue invokeNode(Node2 node, PropertyValue[] params) {
                return NodeBinding.this.lookupNamespaceUri(node, params);
            }

            @Override
            public Object invoke(Object object, Object params) {
                return this.invokeNode((Node2) object, (PropertyValue[]) params);
            }
        });
        registry.defineMethod("isDefaultNamespace", new MethodInvoker() {
            public PropertyValue invokeNode(Node2 node, PropertyValue[] params) {
                return NodeBinding.this.isDefaultNamespace(node, params);
            }

            @Override
            public Object invoke(Object object, Object params) {
                return this.invokeNode((Node2) object, (PropertyValue[]) params);
            }
        });
        // insertBefore and replaceChild read two arguments, params[0] and params[1]. Both are
        // passed to the node in that order.
        registry.defineMethod("insertBefore", new MethodInvoker() {
            public PropertyValue invokeNode(Node2 node, PropertyValue[] params) {
                return NodeBinding.this.insertBefore(node, params);
            }

            @Override
            public Object invoke(Object object, Object params) {
                return this.invokeNode((Node2) object, (PropertyValue[]) params);
            }
        });
        registry.defineMethod("replaceChild", new MethodInvoker() {
            public PropertyValue invokeNode(Node2 node, PropertyValue[] params) {
                return NodeBinding.this.replaceChild(node, params);
            }

            @Override
            public Object invoke(Object object, Object params) {
                return this.invokeNode((Node2) object, (PropertyValue[]) params);
            }
        });
        registry.defineMethod("removeChild", new MethodInvoker() {
            public PropertyValue invokeNode(Node2 node, PropertyValue[] params) {
                return NodeBinding.this.removeChild(node, params);
            }

            @Override
            public Object invoke(Object object, Object params) {
                return this.invokeNode((Node2) object, (PropertyValue[]) params);
            }
        });
        registry.defineMethod("appendChild", new MethodInvoker() {
            public PropertyValue invokeNode(Node2 node, PropertyValue[] params) {
                return NodeBinding.this.appendChild(node, params);
            }

            @Override
            public Object invoke(Object object, Object params) {
                return this.invokeNode((Node2) object, (PropertyValue[]) params);
            }
        });
        registry.defineMethod("hasAttributes", new MethodInvoker() {
            public PropertyValue invokeNode(Node2 node, PropertyValue[] params) {
                return NodeBinding.this.hasAttributes(node, params);
            }

            @Override
            public Object invoke(Object object, Object params) {
                return this.invokeNode((Node2) object, (PropertyValue[]) params);
            }
        });
    }

    /**
     * Boxes the int node type through TypeConverter.box before toValue wraps it. hasChildNodes and
     * the other boolean helpers follow the same two-step path.
     */
    private PropertyValue nodeTypeValue(Node2 node) {
        return toValue(TypeConverter.box(Integer.valueOf(node.getNodeType())));
    }

    private PropertyValue localNameValue(Node2 node) {
        return toValue(node.getLocalName());
    }

    private PropertyValue namespaceUriValue(Node2 node) {
        return toValue(node.getNamespaceURI());
    }

    private PropertyValue prefixValue(Node2 node) {
        return toValue(node.getPrefix());
    }

    /**
     * The script value is converted to String by ObjectConverter and then stored. Whatever
     * conversion produces, including a null result, reaches node.setPrefix unchanged.
     */
    private void setPrefix(Node2 node, PropertyValue value) {
        node.setPrefix((String) ObjectConverter.convert(value.getValue(), TypeConverter.typeOf(String.class)));
    }

    private PropertyValue nodeNameValue(Node2 node) {
        return toValue(node.getNodeName());
    }

    private PropertyValue baseUriValue(Node2 node) {
        return toValue(node.getBaseURI());
    }

    /**
     * The owner document is cast to DomElement. A non-null result is wrapped through ElementCache
     * with this binding's context, and toPropertyValue hands the wrapper to script. A null from
     * the cast becomes null instead.
     */
    private PropertyValue ownerDocumentValue(Node2 node) {
        DomElement result = TypeConverter.cast(node.getOwnerDocument(), DomElement.class);

        return result != null ? ElementCache.wrap(result, getContext()).toPropertyValue() : null;
    }

    /**
     * Uses the same cast, wrap and null-to-null path as ownerDocumentValue, for the parent node.
     */
    private PropertyValue parentNodeValue(Node2 node) {
        DomElement result = TypeConverter.cast(node.getParentNode(), DomElement.class);

        return result != null ? ElementCache.wrap(result, getContext()).toPropertyValue() : null;
    }

    /**
     * Same path for the parent element. parentNode and parentElement are read through separate
     * Node2 getters, so each property reflects its own call.
     */
    private PropertyValue parentElementValue(Node2 node) {
        DomElement result = TypeConverter.cast(node.getParentElement(), DomElement.class);

        return result != null ? ElementCache.wrap(result, getContext()).toPropertyValue() : null;
    }

    /**
     * The child list is cast to DomElement just like a single node. Script therefore receives the
     * wrapped element, or null when the cast yields null.
     */
    private PropertyValue childNodesValue(Node2 node) {
        DomElement result = TypeConverter.cast(node.getChildNodes(), DomElement.class);

        return result != null ? ElementCache.wrap(result, getContext()).toPropertyValue() : null;
    }

    /**
     * firstChild, lastChild, previousSibling and nextSibling below all use the cast-and-wrap path.
     * Each returns null when the cast yields null, for example when there is no such neighbour.
     */
    private PropertyValue firstChildValue(Node2 node) {
        DomElement result = TypeConverter.cast(node.getFirstChild(), DomElement.class);

        return result != null ? ElementCache.wrap(result, getContext()).toPropertyValue() : null;
    }

    private PropertyValue lastChildValue(Node2 node) {
        DomElement result = TypeConverter.cast(node.getLastChild(), DomElement.class);

        return result != null ? ElementCache.wrap(result, getContext()).toPropertyValue() : null;
    }

    private PropertyValue previousSiblingValue(Node2 node) {
        DomElement result = TypeConverter.cast(node.getPreviousSibling(), DomElement.class);

        return result != null ? ElementCache.wrap(result, getContext()).toPropertyValue() : null;
    }

    private PropertyValue nextSiblingValue(Node2 node) {
        DomElement result = TypeConverter.cast(node.getNextSibling(), DomElement.class);

        return result != null ? ElementCache.wrap(result, getContext()).toPropertyValue() : null;
    }

    /**
     * The attributes result goes through the same DomElement cast and ElementCache wrap as the
     * tree links above.
     */
    private PropertyValue attributesValue(Node2 node) {
        DomElement result = TypeConverter.cast(node.getAttributes(), DomElement.class);

        return result != null ? ElementCache.wrap(result, getContext()).toPropertyValue() : null;
    }

    /**
     * Returns the node's value through toValue without converting it. The String conversion
     * applies only on the write side, in setNodeValue.
     */
    private PropertyValue nodeValueValue(Node2 node) {
        return toValue(node.getNodeValue());
    }

    /**
     * Like setPrefix, converts the script value to String with ObjectConverter and writes the
     * result to the node.
     */
    private void setNodeValue(Node2 node, PropertyValue value) {
        node.setNodeValue((String) ObjectConverter.convert(value.getValue(), TypeConverter.typeOf(String.class)));
    }

    private PropertyValue textContentValue(Node2 node) {
        return toValue(node.getTextContent());
    }

    /**
     * Converts to String and writes through node.setTextContent. What happens to existing children
     * is decided by Node2, not by this binding.
     */
    private void setTextContent(Node2 node, PropertyValue value) {
        node.setTextContent((String) ObjectConverter.convert(value.getValue(), TypeConverter.typeOf(String.class)));
    }

    /**
     * The params array is ignored. The boolean from the node is boxed and wrapped, so any extra
     * script arguments have no effect.
     */
    private PropertyValue hasChildNodes(Node2 node, PropertyValue[] params) {
        return toValue(TypeConverter.box(Boolean.valueOf(node.hasChildNodes())));
    }

    /**
     * Calls node.normalize and ignores params. The adapter registered for it returns nothing to
     * script.
     */
    private void normalize(Node2 node, PropertyValue[] params) {
        node.normalize();
    }

    /**
     * Requires params to hold at least one element. The raw first argument is converted to Boolean
     * and unboxed for the deep flag, so a conversion that yields null throws NullPointerException
     * here. For example, a raw value converting to true calls node.cloneNode(true), and the copy
     * is then wrapped like any other node result.
     */
    private PropertyValue cloneNode(Node2 node, PropertyValue[] params) {
        DomElement result = TypeConverter.cast(node.cloneNode(((Boolean) ObjectConverter.convert(params[0].getRaw(), TypeConverter.typeOf(Boolean.class))).booleanValue()), DomElement.class);

        return result != null ? ElementCache.wrap(result, getContext()).toPropertyValue() : null;
    }

    /**
     * The raw first argument is cast straight to Node2 with no conversion. It must already be a
     * Node2, or null, or the cast throws ClassCastException.
     */
    private PropertyValue isEqualNode(Node2 node, PropertyValue[] params) {
        return toValue(TypeConverter.box(Boolean.valueOf(node.isEqualNode((Node2) params[0].getRaw()))));
    }

    /**
     * Casts the raw argument to Node2 the same way as isEqualNode and passes it to
     * node.isSameNode. The boolean result is boxed and wrapped.
     */
    private PropertyValue isSameNode(Node2 node, PropertyValue[] params) {
        return toValue(TypeConverter.box(Boolean.valueOf(node.isSameNode((Node2) params[0].getRaw()))));
    }

    /**
     * The raw first argument must already be a String (or null), because it is cast directly
     * rather than converted through ObjectConverter as the setters do.
     */
    private PropertyValue lookupPrefix(Node2 node, PropertyValue[] params) {
        return toValue(node.lookupPrefix((String) params[0].getRaw()));
    }

    /**
     * Same direct String cast as lookupPrefix. The node's answer is returned through toValue.
     */
    private PropertyValue lookupNamespaceUri(Node2 node, PropertyValue[] params) {
        return toValue(node.lookupNamespaceURI((String) params[0].getRaw()));
    }

    /**
     * Same direct String cast of params[0]. The boolean answer is boxed before wrapping.
     */
    private PropertyValue isDefaultNamespace(Node2 node, PropertyValue[] params) {
        return toValue(TypeConverter.box(Boolean.valueOf(node.isDefaultNamespace((String) params[0].getRaw()))));
    }

    /**
     * params[0] is the node to insert and params[1] the node it goes before. Both raw values must
     * already be Node2 (or null). The node returned by insertBefore is cast and wrapped like the
     * tree getters.
     */
    private PropertyValue insertBefore(Node2 node, PropertyValue[] params) {
        DomElement result = TypeConverter.cast(node.insertBefore((Node2) params[0].getRaw(), (Node2) params[1].getRaw()), DomElement.class);

        return result != null ? ElementCache.wrap(result, getContext()).toPropertyValue() : null;
    }

    /**
     * Passes params[0] then params[1] to node.replaceChild in that order. The returned node goes
     * through the same cast and wrap path, with null mapping to null.
     */
    private PropertyValue replaceChild(Node2 node, PropertyValue[] params) {
        DomElement result = TypeConverter.cast(node.replaceChild((Node2) params[0].getRaw(), (Node2) params[1].getRaw()), DomElement.class);

        return result != null ? ElementCache.wrap(result, getContext()).toPropertyValue() : null;
    }

    /**
     * Casts the raw first argument to Node2 and removes it from this node. The node returned by
     * removeChild is wrapped with this binding's context before script receives it.
     */
    private PropertyValue removeChild(Node2 node, PropertyValue[] params) {
        DomElement result = TypeConverter.cast(node.removeChild((Node2) params[0].getRaw()), DomElement.class);

        return result != null ? ElementCache.wrap(result, getContext()).toPropertyValue() : null;
    }

    /**
     * Appends the raw first argument, cast to Node2, to this node's children. The returned node
     * then goes through the usual cast and wrap path.
     */
    private PropertyValue appendChild(Node2 node, PropertyValue[] params) {
        DomElement result = TypeConverter.cast(node.appendChild((Node2) params[0].getRaw()), DomElement.class);

        return result != null ? ElementCache.wrap(result, getContext()).toPropertyValue() : null;
    }

    /**
     * Like hasChildNodes, ignores params and returns only the node's boxed boolean answer.
     */
    private PropertyValue hasAttributes(Node2 node, PropertyValue[] params) {
        return toValue(TypeConverter.box(Boolean.valueOf(node.hasAttributes())));
    }
}
