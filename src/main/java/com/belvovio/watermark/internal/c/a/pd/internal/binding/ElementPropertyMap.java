/*
 * Exposes an Element2 to a script layer as named properties and methods. registerProperties fills
 * a PropertyRegistry with a getter, or a getter and setter pair, for each property and an invoker
 * or setter for each method. Each entry is an anonymous class whose Object-typed get, set or
 * invoke casts its inputs and forwards them to a typed private helper. Helpers read or change the
 * element and wrap what comes back: plain values go through the inherited toPropertyValue, while
 * nodes and lists are converted to DomElement and attached through ElementCache with this
 * binding's context. No helper can be reached by name until registerProperties has added it to the
 * registry.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Attribute;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.ElementCache;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.script.MethodInvoker;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;

/**
 * Binding whose type argument fixes Element2 as the target of every accessor, so each anonymous
 * get, set or invoke below casts its Object target to Element2, and a target of any other type
 * fails with ClassCastException at that cast.
 */
class ElementPropertyMap extends DomObjectBinding<Element2> {
    /**
     * Passes the context to the base binding; the node-returning helpers read a context back
     * through getContext() when they attach their results to ElementCache.
     */
    public ElementPropertyMap(ElementContext context) {
        super(context);
    }

    /**
     * Constant element type name; every instance of this binding reports the same value.
     */
    @Override
    public String getElementTypeName() {
        return "Element";
    }

    /**
     * Constant node type name, returned unchanged by every instance.
     */
    @Override
    public String getNodeTypeName() {
        return "Node";
    }

    // Property flag 1 registers a getter only, flag 3 a getter and a setter.
    @Override
    protected void registerProperties(PropertyRegistry<Element2> registry) {
        // Each getter pairs a typed read with the Object-typed get that the registry calls; get
        // only casts and delegates, so the cast to Element2 is the single point where a wrong
        // target type fails.
        registry.add("localName", 1,
                new ValueGetter() {
                    public PropertyValue read(Element2 target) {
                        return getLocalName(target);
                    }

                    @Override
                    public Object get(Object target) {
                        return read((Element2) target);
                    }
                },
                null);

        registry.add("namespaceURI", 1,
                new ValueGetter() {
                    public PropertyValue read(Element2 target) {
                        return getNamespaceURI(target);
                    }

                    @Override
                    public Object get(Object target) {
                        return read((Element2) target);
                    }
                },
                null);

        registry.add("prefix", 1,
                new ValueGetter() {
                    public PropertyValue read(Element2 target) {
                        return getPrefix(target);
                    }

                    @Override
                    public Object get(Object target) {
                        return read((Element2) target);
                    }
                },
                null);

        registry.add("nodeName", 1,
                new ValueGetter() {
                    public PropertyValue read(Element2 target) {
                        return getNodeName(target);
                    }

                    @Override
                    public Object get(Object target) {
                        return read((Element2) target);
                    }
                },
                null);

        // nodeType is read-only and comes back as a boxed integer, not a string (see getNodeType).
        registry.add("nodeType", 1,
                new ValueGetter() {
                    public PropertyValue read(Element2 target) {
                        return getNodeType(target);
                    }

                    @Override
                    public Object get(Object target) {
                        return read((Element2) target);
                    }
                },
                null);

        registry.add("tagName", 1,
                new ValueGetter() {
                    public PropertyValue read(Element2 target) {
                        return getTagName(target);
                    }

                    @Override
                    public Object get(Object target) {
                        return read((Element2) target);
                    }
                },
                null);

        // Writable property: set casts the incoming value to PropertyValue before setId converts
        // its object to a String, so a raw value that is not a PropertyValue fails at the cast in
        // set.
        registry.add("id", 3,
                new ValueGetter() {
                    public PropertyValue read(Element2 target) {
                        return getId(target);
                    }

                    @Override
                    public Object get(Object target) {
                        return read((Element2) target);
                    }
                },
                new ValueSetter() {
                    public void write(Element2 target, PropertyValue value) {
                        setId(target, value);
                    }

                    @Override
                    public void set(Object target, Object value) {
                        write((Element2) target, (PropertyValue) value);
                    }
                });

        // Same writable pattern as id; the value is converted to a String and handed to
        // setClassName unchanged.
        registry.add("className", 3,
                new ValueGetter() {
                    public PropertyValue read(Element2 target) {
                        return getClassName(target);
                    }

                    @Override
                    public Object get(Object target) {
                        return read((Element2) target);
                    }
                },
                new ValueSetter() {
                    public void write(Element2 target, PropertyValue value) {
                        setClassName(target, value);
                    }

                    @Override
                    public void set(Object target, Object value) {
                        write((Element2) target, (PropertyValue) value);
                    }
                });

        // Unlike the string properties above, this getter returns a node wrapped through
        // ElementCache, or null (see getAttributes).
        registry.add("attributes", 1,
                new ValueGetter() {
                    public PropertyValue read(Element2 target) {
                        return getAttributes(target);
                    }

                    @Override
                    public Object get(Object target) {
                        return read((Element2) target);
                    }
                },
                null);

        registry.add("schemaTypeInfo", 1,
                new ValueGetter() {
                    public PropertyValue read(Element2 target) {
                        return getSchemaTypeInfo(target);
                    }

                    @Override
                    public Object get(Object target) {
                        return read((Element2) target);
                    }
                },
                null);

        // The setter hands the converted string straight to Element2.setInnerHTML; any handling of
        // the markup happens there, not in this binding.
        registry.add("innerHTML", 3,
                new ValueGetter() {
                    public PropertyValue read(Element2 target) {
                        return getInnerHTML(target);
                    }

                    @Override
                    public Object get(Object target) {
                        return read((Element2) target);
                    }
                },
                new ValueSetter() {
                    public void write(Element2 target, PropertyValue value) {
                        setInnerHTML(target, value);
                    }

                    @Override
                    public void set(Object target, Object value) {
                        write((Element2) target, (PropertyValue) value);
                    }
                });

        // Writable like innerHTML; reading and writing both delegate to the element with only
        // String conversion in between.
        registry.add("outerHTML", 3,
                new ValueGetter() {
                    public PropertyValue read(Element2 target) {
                        return getOuterHTML(target);
                    }

                    @Override
                    public Object get(Object target) {
                        return read((Element2) target);
                    }
                },
                new ValueSetter() {
                    public void write(Element2 target, PropertyValue value) {
                        setOuterHTML(target, value);
                    }

                    @Override
                    public void set(Object target, Object value) {
                        write((Element2) target, (PropertyValue) value);
                    }
                });

        // Returns the children collection as an attached DomElement rather than as a plain value.
        registry.add("children", 1,
                new ValueGetter() {
                    public PropertyValue read(Element2 target) {
                        return getChildren(target);
                    }

                    @Override
                    public Object get(Object target) {
                        return read((Element2) target);
                    }
                },
                null);

        // The four neighbour properties that follow share one shape: the node is converted to
        // DomElement, then either attached or returned as null.
        registry.add("firstElementChild", 1,
                new ValueGetter() {
                    public PropertyValue read(Element2 target) {
                        return getFirstElementChild(target);
                    }

                    @Override
                    public Object get(Object target) {
                        return read((Element2) target);
                    }
                },
                null);

        registry.add("lastElementChild", 1,
                new ValueGetter() {
                    public PropertyValue read(Element2 target) {
                        return getLastElementChild(target);
                    }

                    @Override
                    public Object get(Object target) {
                        return read((Element2) target);
                    }
                },
                null);

        registry.add("previousElementSibling", 1,
                new ValueGetter() {
                    public PropertyValue read(Element2 target) {
                        return getPreviousElementSibling(target);
                    }

                    @Override
                    public Object get(Object target) {
                        return read((Element2) target);
                    }
                },
                null);

        registry.add("nextElementSibling", 1,
                new ValueGetter() {
                    public PropertyValue read(Element2 target) {
                        return getNextElementSibling(target);
                    }

                    @Override
                    public Object get(Object target) {
                        return read((Element2) target);
                    }
                },
                null);

        // Read-only count, boxed the same way as nodeType before wrapping.
        registry.add("childElementCount", 1,
                new ValueGetter() {
                    public PropertyValue read(Element2 target) {
                        return getChildElementCount(target);
                    }

                    @Override
                    public Object get(Object target) {
                        return read((Element2) target);
                    }
                },
                null);

        // From here on, entries use the two-argument add form for callable methods. MethodInvoker
        // is used where a value is returned, and its invoke casts args to PropertyValue[], so an
        // args object of any other type fails with ClassCastException.
        registry.add("getAttribute", new MethodInvoker() {
            public PropertyValue call(Element2 target, PropertyValue[] args) {
                return getAttribute(target, args);
            }

            @Override
            public Object invoke(Object target, Object args) {
                return call((Element2) target, (PropertyValue[]) args);
            }
        });

        registry.add("getAttributeNS", new MethodInvoker() {
            public PropertyValue call(Element2 target, PropertyValue[] args) {
                return getAttributeNS(target, args);
            }

            @Override
            public Object invoke(Object target, Object args) {
                return call((Element2) target, (PropertyValue[]) args);
            }
        });

        // Methods without a result are registered with a ValueSetter instead: set receives the
        // argument array in its value slot, casts it to PropertyValue[] and returns nothing to the
        // caller.
        registry.add("setAttribute", new ValueSetter() {
            public void run(Element2 target, PropertyValue[] args) {
                setAttribute(target, args);
            }

            @Override
            public void set(Object target, Object args) {
                run((Element2) target, (PropertyValue[]) args);
            }
        });

        registry.add("setAttributeNS", new ValueSetter() {
            public void run(Element2 target, PropertyValue[] args) {
                setAttributeNS(target, args);
            }

            @Override
            public void set(Object target, Object args) {
                run((Element2) target, (PropertyValue[]) args);
            }
        });

        registry.add("removeAttribute", new ValueSetter() {
            public void run(Element2 target, PropertyValue[] args) {
                removeAttribute(target, args);
            }

            @Override
            public void set(Object target, Object args) {
                run((Element2) target, (PropertyValue[]) args);
            }
        });

        registry.add("removeAttributeNS", new ValueSetter() {
            public void run(Element2 target, PropertyValue[] args) {
                removeAttributeNS(target, args);
            }

            @Override
            public void set(Object target, Object args) {
                run((Element2) target, (PropertyValue[]) args);
            }
        });

        // Returns a wrapped boolean (see hasAttribute), unlike the attribute setters around it,
        // which return nothing.
        registry.add("hasAttribute", new MethodInvoker() {
            public PropertyValue call(Element2 target, PropertyValue[] args) {
                return hasAttribute(target, args);
            }

            @Override
            public Object invoke(Object target, Object args) {
                return call((Element2) target, (PropertyValue[]) args);
            }
        });

        registry.add("hasAttributeNS", new MethodInvoker() {
            public PropertyValue call(Element2 target, PropertyValue[] args) {
                return hasAttributeNS(target, args);
            }

            @Override
            public Object invoke(Object target, Object args) {
                return call((Element2) target, (PropertyValue[]) args);
            }
        });

        // Node-returning attribute methods (this and the four that follow) all end in the same
        // null-or-attach step.
        registry.add("getAttributeNode", new MethodInvoker() {
            public PropertyValue call(Element2 target, PropertyValue[] args) {
                return getAttributeNode(target, args);
            }

            @Override
            public Object invoke(Object target, Object args) {
                return call((Element2) target, (PropertyValue[]) args);
            }
        });

        // Takes an Attribute object in args[0], not a name; see setAttributeNode.
        registry.add("setAttributeNode", new MethodInvoker() {
            public PropertyValue call(Element2 target, PropertyValue[] args) {
                return setAttributeNode(target, args);
            }

            @Override
            public Object invoke(Object target, Object args) {
                return call((Element2) target, (PropertyValue[]) args);
            }
        });

        registry.add("removeAttributeNode", new MethodInvoker() {
            public PropertyValue call(Element2 target, PropertyValue[] args) {
                return removeAttributeNode(target, args);
            }

            @Override
            public Object invoke(Object target, Object args) {
                return call((Element2) target, (PropertyValue[]) args);
            }
        });

        registry.add("getAttributeNodeNS", new MethodInvoker() {
            public PropertyValue call(Element2 target, PropertyValue[] args) {
                return getAttributeNodeNS(target, args);
            }

            @Override
            public Object invoke(Object target, Object args) {
                return call((Element2) target, (PropertyValue[]) args);
            }
        });

        registry.add("setAttributeNodeNS", new MethodInvoker() {
            public PropertyValue call(Element2 target, PropertyValue[] args) {
                return setAttributeNodeNS(target, args);
            }

            @Override
            public Object invoke(Object target, Object args) {
                return call((Element2) target, (PropertyValue[]) args);
            }
        });

        // Returns a list object attached through ElementCache, not an array of elements.
        registry.add("getElementsByTagName", new MethodInvoker() {
            public PropertyValue call(Element2 target, PropertyValue[] args) {
                return getElementsByTagName(target, args);
            }

            @Override
            public Object invoke(Object target, Object args) {
                return call((Element2) target, (PropertyValue[]) args);
            }
        });

        registry.add("getElementsByTagNameNS", new MethodInvoker() {
            public PropertyValue call(Element2 target, PropertyValue[] args) {
                return getElementsByTagNameNS(target, args);
            }

            @Override
            public Object invoke(Object target, Object args) {
                return call((Element2) target, (PropertyValue[]) args);
            }
        });

        // The three setIdAttribute variants take a flag that is converted to Boolean; see the
        // helpers for how each one unboxes it.
        registry.add("setIdAttribute", new ValueSetter() {
            public void run(Element2 target, PropertyValue[] args) {
                setIdAttribute(target, args);
            }

            @Override
            public void set(Object target, Object args) {
                run((Element2) target, (PropertyValue[]) args);
            }
        });

        registry.add("setIdAttributeNS", new ValueSetter() {
            public void run(Element2 target, PropertyValue[] args) {
                setIdAttributeNS(target, args);
            }

            @Override
            public void set(Object target, Object args) {
                run((Element2) target, (PropertyValue[]) args);
            }
        });

        registry.add("setIdAttributeNode", new ValueSetter() {
            public void run(Element2 target, PropertyValue[] args) {
                setIdAttributeNode(target, args);
            }

            @Override
            public void set(Object target, Object args) {
                run((Element2) target, (PropertyValue[]) args);
            }
        });

        // The selector string is matched by Element2.querySelector; this entry only wraps the
        // single result.
        registry.add("querySelector", new MethodInvoker() {
            public PropertyValue call(Element2 target, PropertyValue[] args) {
                return querySelector(target, args);
            }

            @Override
            public Object invoke(Object target, Object args) {
                return call((Element2) target, (PropertyValue[]) args);
            }
        });

        // Same as querySelector, but the whole result list is attached as one DomElement.
        registry.add("querySelectorAll", new MethodInvoker() {
            public PropertyValue call(Element2 target, PropertyValue[] args) {
                return querySelectorAll(target, args);
            }

            @Override
            public Object invoke(Object target, Object args) {
                return call((Element2) target, (PropertyValue[]) args);
            }
        });

        // The script name remove maps to removeNode, which ignores whatever arguments the caller
        // passes.
        registry.add("remove", new ValueSetter() {
            public void run(Element2 target, PropertyValue[] args) {
                removeNode(target, args);
            }

            @Override
            public void set(Object target, Object args) {
                run((Element2) target, (PropertyValue[]) args);
            }
        });
    }

    /**
     * Plain string properties are wrapped through the inherited toPropertyValue; what a null name
     * yields is decided there.
     */
    private PropertyValue getLocalName(Element2 target) {
        return toPropertyValue(target.getLocalName());
    }

    private PropertyValue getNamespaceURI(Element2 target) {
        return toPropertyValue(target.getNamespaceUri());
    }

    private PropertyValue getPrefix(Element2 target) {
        return toPropertyValue(target.getPrefix());
    }

    private PropertyValue getNodeName(Element2 target) {
        return toPropertyValue(target.getNodeName());
    }

    /**
     * The primitive node type is boxed with Integer.valueOf, then passed through TypeConverter.box
     * before wrapping; getChildElementCount follows the same path.
     */
    private PropertyValue getNodeType(Element2 target) {
        return toPropertyValue(TypeConverter.box(Integer.valueOf(target.getNodeType())));
    }

    private PropertyValue getTagName(Element2 target) {
        return toPropertyValue(target.getTagName());
    }

    private PropertyValue getId(Element2 target) {
        return toPropertyValue(target.getId());
    }

    /**
     * Reads getObject rather than getValue and converts it through Convert.changeType to String,
     * so a non-string script value is converted instead of cast; a null propertyValue throws
     * NullPointerException at getObject.
     */
    private void setId(Element2 target, PropertyValue propertyValue) {
        target.setId((String) Convert.changeType(propertyValue.getObject(), TypeConverter.typeOf(String.class)));
    }

    private PropertyValue getClassName(Element2 target) {
        return toPropertyValue(target.getClassName());
    }

    /**
     * Same conversion path as setId: getObject, then changeType to String, then the element
     * setter.
     */
    private void setClassName(Element2 target, PropertyValue propertyValue) {
        target.setClassName((String) Convert.changeType(propertyValue.getObject(), TypeConverter.typeOf(String.class)));
    }

    /**
     * The attribute collection is converted to DomElement. If the conversion yields null, the
     * method returns null itself instead of a wrapped value; otherwise ElementCache.getOrAttach
     * binds the node to this binding's context and resolveResult supplies the PropertyValue.
     */
    private PropertyValue getAttributes(Element2 target) {
        DomElement node = TypeConverter.convert(target.getAttributes(), DomElement.class);
        return (node != null) ? ElementCache.getOrAttach(node, getContext()).resolveResult() : null;
    }

    /**
     * Same null-or-attach pattern as getAttributes, applied to the schema type info object.
     */
    private PropertyValue getSchemaTypeInfo(Element2 target) {
        DomElement node = TypeConverter.convert(target.getSchemaTypeInfo(), DomElement.class);
        return (node != null) ? ElementCache.getOrAttach(node, getContext()).resolveResult() : null;
    }

    private PropertyValue getInnerHTML(Element2 target) {
        return toPropertyValue(target.getInnerHTML());
    }

    /**
     * The value goes through changeType to String before the element replaces its content; a null
     * propertyValue throws NullPointerException before the element is touched.
     */
    private void setInnerHTML(Element2 target, PropertyValue propertyValue) {
        target.setInnerHTML((String) Convert.changeType(propertyValue.getObject(), TypeConverter.typeOf(String.class)));
    }

    private PropertyValue getOuterHTML(Element2 target) {
        return toPropertyValue(target.getOuterHTML());
    }

    /**
     * Converts the value the same way as setInnerHTML; the replacement itself is left entirely to
     * Element2.setOuterHTML.
     */
    private void setOuterHTML(Element2 target, PropertyValue propertyValue) {
        target.setOuterHTML((String) Convert.changeType(propertyValue.getObject(), TypeConverter.typeOf(String.class)));
    }

    /**
     * The children collection is attached as a single DomElement; a null conversion result is
     * returned as null rather than wrapped.
     */
    private PropertyValue getChildren(Element2 target) {
        DomElement list = TypeConverter.convert(target.getChildren(), DomElement.class);
        return (list != null) ? ElementCache.getOrAttach(list, getContext()).resolveResult() : null;
    }

    /**
     * Same null-or-attach step as getChildren, applied to one node.
     */
    private PropertyValue getFirstElementChild(Element2 target) {
        DomElement node = TypeConverter.convert(target.getFirstElementChild(), DomElement.class);
        return (node != null) ? ElementCache.getOrAttach(node, getContext()).resolveResult() : null;
    }

    private PropertyValue getLastElementChild(Element2 target) {
        DomElement node = TypeConverter.convert(target.getLastElementChild(), DomElement.class);
        return (node != null) ? ElementCache.getOrAttach(node, getContext()).resolveResult() : null;
    }

    /**
     * Sibling lookups follow the same pattern; whether the result is null depends only on what the
     * conversion returns.
     */
    private PropertyValue getPreviousElementSibling(Element2 target) {
        DomElement node = TypeConverter.convert(target.getPreviousElementSibling(), DomElement.class);
        return (node != null) ? ElementCache.getOrAttach(node, getContext()).resolveResult() : null;
    }

    private PropertyValue getNextElementSibling(Element2 target) {
        DomElement node = TypeConverter.convert(target.getNextElementSibling(), DomElement.class);
        return (node != null) ? ElementCache.getOrAttach(node, getContext()).resolveResult() : null;
    }

    /**
     * Boxed the same way as getNodeType, so scripts receive a number.
     */
    private PropertyValue getChildElementCount(Element2 target) {
        return toPropertyValue(TypeConverter.box(Integer.valueOf(target.getChildElementCount())));
    }

    /**
     * Reads the name from args[0] using getValue and a direct String cast, unlike the property
     * setters that convert. An empty array throws ArrayIndexOutOfBoundsException, and a non-String
     * value throws ClassCastException.
     */
    private PropertyValue getAttribute(Element2 target, PropertyValue[] parameters) {
        return toPropertyValue(target.getAttribute((String) parameters[0].getValue()));
    }

    /**
     * Forwards args[0] and args[1] in that order; the array needs at least two entries.
     */
    private PropertyValue getAttributeNS(Element2 target, PropertyValue[] parameters) {
        return toPropertyValue(target.getAttributeNS((String) parameters[0].getValue(), (String) parameters[1].getValue()));
    }

    /**
     * Both arguments are evaluated before the call, so with a single argument the read of args[1]
     * throws ArrayIndexOutOfBoundsException and the element is left unchanged.
     */
    private void setAttribute(Element2 target, PropertyValue[] parameters) {
        target.setAttribute((String) parameters[0].getValue(), (String) parameters[1].getValue());
    }

    /**
     * Needs three entries, passed in order as args[0], args[1] and args[2], each cast directly to
     * String.
     */
    private void setAttributeNS(Element2 target, PropertyValue[] parameters) {
        target.setAttributeNS((String) parameters[0].getValue(), (String) parameters[1].getValue(), (String) parameters[2].getValue());
    }

    /**
     * Only args[0] is read; any further entries are ignored.
     */
    private void removeAttribute(Element2 target, PropertyValue[] parameters) {
        target.removeAttribute((String) parameters[0].getValue());
    }

    private void removeAttributeNS(Element2 target, PropertyValue[] parameters) {
        target.removeAttributeNS((String) parameters[0].getValue(), (String) parameters[1].getValue());
    }

    /**
     * The primitive result is boxed with Boolean.valueOf and then TypeConverter.box, as with the
     * integer properties.
     */
    private PropertyValue hasAttribute(Element2 target, PropertyValue[] parameters) {
        return toPropertyValue(TypeConverter.box(Boolean.valueOf(target.hasAttribute((String) parameters[0].getValue()))));
    }

    /**
     * Two string arguments, boxed like hasAttribute.
     */
    private PropertyValue hasAttributeNS(Element2 target, PropertyValue[] parameters) {
        return toPropertyValue(TypeConverter.box(Boolean.valueOf(target.hasAttributeNS((String) parameters[0].getValue(), (String) parameters[1].getValue()))));
    }

    /**
     * Looks up by name from args[0], then applies the null-or-attach step to whatever node comes
     * back.
     */
    private PropertyValue getAttributeNode(Element2 target, PropertyValue[] parameters) {
        DomElement node = TypeConverter.convert(target.getAttributeNode((String) parameters[0].getValue()), DomElement.class);
        return (node != null) ? ElementCache.getOrAttach(node, getContext()).resolveResult() : null;
    }

    /**
     * args[0] must hold an Attribute object, and the direct cast throws ClassCastException
     * otherwise. The node returned by Element2.setAttributeNode is attached, or null is passed
     * through.
     */
    private PropertyValue setAttributeNode(Element2 target, PropertyValue[] parameters) {
        DomElement node = TypeConverter.convert(target.setAttributeNode((Attribute) parameters[0].getValue()), DomElement.class);
        return (node != null) ? ElementCache.getOrAttach(node, getContext()).resolveResult() : null;
    }

    /**
     * Same shape as setAttributeNode: the Attribute to remove comes from args[0], and the returned
     * node is attached or null is passed through.
     */
    private PropertyValue removeAttributeNode(Element2 target, PropertyValue[] parameters) {
        DomElement node = TypeConverter.convert(target.removeAttributeNode((Attribute) parameters[0].getValue()), DomElement.class);
        return (node != null) ? ElementCache.getOrAttach(node, getContext()).resolveResult() : null;
    }

    private PropertyValue getAttributeNodeNS(Element2 target, PropertyValue[] parameters) {
        DomElement node = TypeConverter.convert(target.getAttributeNodeNS((String) parameters[0].getValue(), (String) parameters[1].getValue()), DomElement.class);
        return (node != null) ? ElementCache.getOrAttach(node, getContext()).resolveResult() : null;
    }

    /**
     * Reads only args[0], the Attribute, even though this is the namespace form; any extra entries
     * are ignored.
     */
    private PropertyValue setAttributeNodeNS(Element2 target, PropertyValue[] parameters) {
        DomElement node = TypeConverter.convert(target.setAttributeNodeNS((Attribute) parameters[0].getValue()), DomElement.class);
        return (node != null) ? ElementCache.getOrAttach(node, getContext()).resolveResult() : null;
    }

    /**
     * Tag name from args[0]; the result list is attached as one DomElement, or null is passed
     * through.
     */
    private PropertyValue getElementsByTagName(Element2 target, PropertyValue[] parameters) {
        DomElement list = TypeConverter.convert(target.getElementsByTagName((String) parameters[0].getValue()), DomElement.class);
        return (list != null) ? ElementCache.getOrAttach(list, getContext()).resolveResult() : null;
    }

    /**
     * Two string arguments, then the same list handling as getElementsByTagName.
     */
    private PropertyValue getElementsByTagNameNS(Element2 target, PropertyValue[] parameters) {
        DomElement list = TypeConverter.convert(target.getElementsByTagNameNS((String) parameters[0].getValue(), (String) parameters[1].getValue()), DomElement.class);
        return (list != null) ? ElementCache.getOrAttach(list, getContext()).resolveResult() : null;
    }

    /**
     * The flag in args[1] is converted to Boolean by changeType and then unboxed by the (boolean)
     * cast, so a null conversion result throws NullPointerException here.
     */
    private void setIdAttribute(Element2 target, PropertyValue[] parameters) {
        target.setIdAttribute((String) parameters[0].getValue(), (boolean) Convert.changeType(parameters[1].getValue(), TypeConverter.typeOf(Boolean.class)));
    }

    /**
     * Three arguments: two strings, then a flag converted to Boolean. Here it is cast to Boolean,
     * and any unboxing is left to the parameter type of setIdAttributeNS.
     */
    private void setIdAttributeNS(Element2 target, PropertyValue[] parameters) {
        target.setIdAttributeNS((String) parameters[0].getValue(), (String) parameters[1].getValue(), (Boolean) Convert.changeType(parameters[2].getValue(), TypeConverter.typeOf(Boolean.class)));
    }

    /**
     * args[0] must be an Attribute object; the flag in args[1] is converted and unboxed as in
     * setIdAttribute.
     */
    private void setIdAttributeNode(Element2 target, PropertyValue[] parameters) {
        target.setIdAttributeNode((Attribute) parameters[0].getValue(), (boolean) Convert.changeType(parameters[1].getValue(), TypeConverter.typeOf(Boolean.class)));
    }

    private PropertyValue querySelector(Element2 target, PropertyValue[] parameters) {
        DomElement node = TypeConverter.convert(target.querySelector((String) parameters[0].getValue()), DomElement.class);
        return (node != null) ? ElementCache.getOrAttach(node, getContext()).resolveResult() : null;
    }

    /**
     * Attaches the whole match list as one DomElement; a null conversion result is returned as
     * null.
     */
    private PropertyValue querySelectorAll(Element2 target, PropertyValue[] parameters) {
        DomElement list = TypeConverter.convert(target.querySelectorAll((String) parameters[0].getValue()), DomElement.class);
        return (list != null) ? ElementCache.getOrAttach(list, getContext()).resolveResult() : null;
    }

    /**
     * The parameters are ignored, so remove behaves the same with or without arguments.
     */
    private void removeNode(Element2 target, PropertyValue[] parameters) {
        target.removeNode();
    }
}
