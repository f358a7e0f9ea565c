/*
 * Exposes an HtmlDocument2 to scripts as a binding named "Document" with base name "Node".
 * registerMembers fills a PropertyRegistry with named getters, optional setters and methods. Each
 * one is an anonymous adapter whose untyped apply, accept or call casts the receiver to
 * HtmlDocument2 and forwards to a private helper in this class. The helpers take values out of the
 * PropertyValue arguments, either by a direct cast or through Convert.changeType, and call the
 * matching document method. Plain results go back through the inherited toValue. Node-like results
 * are cast to DomElement and wrapped by ElementCache.getOrAttach with the binding's context.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.ElementCache;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.pdf.internal.scripting.NumericConversion;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.script.MethodInvoker;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;
import com.belvovio.watermark.internal.c.a.pd.internal.traversal.TraversalFilter;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.xpath.XPathContext;

/**
 * The type argument fixes the receiver type that every adapter below casts to, so the registry
 * must only hand these adapters HtmlDocument2 instances, or the casts throw ClassCastException.
 */
class DocumentPrototype extends DomObjectBinding<HtmlDocument2> {

    /**
     * Passes the context to the base binding; every node-returning helper reads it back through
     * getContext() when it attaches its result with ElementCache.getOrAttach.
     */
    public DocumentPrototype(ElementContext context) {
        super(context);
    }

    @Override
    public String getName() {
        // Fixed identifier for this binding; getBaseName returns the name of the binding it builds
        // on, and both are plain constants with no lookup.
        return "Document";
    }

    @Override
    public String getBaseName() {
        return "Node";
    }

    @Override
    protected void registerMembers(PropertyRegistry<HtmlDocument2> registry) {
        // Read-only properties pass 1 and a null setter; the three read-write entries below
        // (xmlStandalone, xmlVersion, strictErrorChecking) pass 3 together with a ValueSetter.
        registry.addProperty("implementation", 1, new ValueGetter() {
            public PropertyValue get(HtmlDocument2 document) {
                return getImplementation(document);
            }

            // The registry-facing override receives an Object; the cast to HtmlDocument2 throws
            // ClassCastException for any other receiver, and the result returned is the
            // PropertyValue from the helper, typed as Object.
            @Override
            public Object apply(Object obj) {
                return get((HtmlDocument2) obj);
            }
        }, null);
        registry.addProperty("documentURI", 1, new ValueGetter() {
            public PropertyValue get(HtmlDocument2 document) {
                return getDocumentUri(document);
            }

            @Override
            public Object apply(Object obj) {
                return get((HtmlDocument2) obj);
            }
        }, null);
        registry.addProperty("origin", 1, new ValueGetter() {
            public PropertyValue get(HtmlDocument2 document) {
                return getOrigin(document);
            }

            @Override
            public Object apply(Object obj) {
                return get((HtmlDocument2) obj);
            }
        }, null);
        registry.addProperty("baseURI", 1, new ValueGetter() {
            public PropertyValue get(HtmlDocument2 document) {
                return getBaseUri(document);
            }

            @Override
            public Object apply(Object obj) {
                return get((HtmlDocument2) obj);
            }
        }, null);
        registry.addProperty("nodeName", 1, new ValueGetter() {
            public PropertyValue get(HtmlDocument2 document) {
                return getNodeName(document);
            }

            @Override
            public Object apply(Object obj) {
                return get((HtmlDocument2) obj);
            }
        }, null);
        // nodeType is registered as a plain getter like the string properties; its int value is
        // boxed inside the helper, not here.
        registry.addProperty("nodeType", 1, new ValueGetter() {
            public PropertyValue get(HtmlDocument2 document) {
                return getNodeType(document);
            }

            @Override
            public Object apply(Object obj) {
                return get((HtmlDocument2) obj);
            }
        }, null);
        // characterSet, charset and inputEncoding are three separate entries, each calling its own
        // document getter, so whether they report the same value is decided entirely by
        // HtmlDocument2.
        registry.addProperty("characterSet", 1, new ValueGetter() {
            public PropertyValue get(HtmlDocument2 document) {
                return getCharacterSet(document);
            }

            @Override
            public Object apply(Object obj) {
                return get((HtmlDocument2) obj);
            }
        }, null);
        registry.addProperty("charset", 1, new ValueGetter() {
            public PropertyValue get(HtmlDocument2 document) {
                return getCharset(document);
            }

            @Override
            public Object apply(Object obj) {
                return get((HtmlDocument2) obj);
            }
        }, null);
        registry.addProperty("inputEncoding", 1, new ValueGetter() {
            public PropertyValue get(HtmlDocument2 document) {
                return getInputEncoding(document);
            }

            @Override
            public Object apply(Object obj) {
                return get((HtmlDocument2) obj);
            }
        }, null);
        registry.addProperty("contentType", 1, new ValueGetter() {
            public PropertyValue get(HtmlDocument2 document) {
                return getContentType(document);
            }

            @Override
            public Object apply(Object obj) {
                return get((HtmlDocument2) obj);
            }
        }, null);
        // doctype and documentElement return nodes, so their helpers use the DomElement wrapping
        // path rather than toValue.
        registry.addProperty("doctype", 1, new ValueGetter() {
            public PropertyValue get(HtmlDocument2 document) {
                return getDoctype(document);
            }

            @Override
            public Object apply(Object obj) {
                return get((HtmlDocument2) obj);
            }
        }, null);
        registry.addProperty("documentElement", 1, new ValueGetter() {
            public PropertyValue get(HtmlDocument2 document) {
                return getDocumentElement(document);
            }

            @Override
            public Object apply(Object obj) {
                return get((HtmlDocument2) obj);
            }
        }, null);
        // A read-write property supplies two adapters: the getter as before, and a ValueSetter
        // whose accept receives the receiver and the new value as Objects.
        registry.addProperty("xmlStandalone", 3, new ValueGetter() {
            public PropertyValue get(HtmlDocument2 document) {
                return getXmlStandalone(document);
            }

            @Override
            public Object apply(Object obj) {
                return get((HtmlDocument2) obj);
            }
        }, new ValueSetter() {
            public void set(HtmlDocument2 document, PropertyValue value) {
                setXmlStandalone(document, value);
            }

            // For properties the second argument is cast to one PropertyValue; the void methods
            // further down reuse ValueSetter but cast the same parameter to PropertyValue[].
            @Override
            public void accept(Object obj, Object obj2) {
                set((HtmlDocument2) obj, (PropertyValue) obj2);
            }
        });
        registry.addProperty("xmlVersion", 3, new ValueGetter() {
            public PropertyValue get(HtmlDocument2 document) {
                return getXmlVersion(document);
            }

            @Override
            public Object apply(Object obj) {
                return get((HtmlDocument2) obj);
            }
        }, new ValueSetter() {
            public void set(HtmlDocument2 document, PropertyValue value) {
                setXmlVersion(document, value);
            }

            @Override
            public void accept(Object obj, Object obj2) {
                set((HtmlDocument2) obj, (PropertyValue) obj2);
            }
        });
        registry.addProperty("strictErrorChecking", 3, new ValueGetter() {
            public PropertyValue get(HtmlDocument2 document) {
                return getStrictErrorChecking(document);
            }

            @Override
            public Object apply(Object obj) {
                return get((HtmlDocument2) obj);
            }
        }, new ValueSetter() {
            public void set(HtmlDocument2 document, PropertyValue value) {
                setStrictErrorChecking(document, value);
            }

            @Override
            public void accept(Object obj, Object obj2) {
                set((HtmlDocument2) obj, (PropertyValue) obj2);
            }
        });
        // children is exposed as a property, not a method, and its result goes through the same
        // DomElement cast and wrapping as single-node results.
        registry.addProperty("children", 1, new ValueGetter() {
            public PropertyValue get(HtmlDocument2 document) {
                return getChildren(document);
            }

            @Override
            public Object apply(Object obj) {
                return get((HtmlDocument2) obj);
            }
        }, null);
        // The four element-navigation getters that follow all take only the receiver, and each
        // returns null to the script when the document reports nothing that casts to DomElement.
        registry.addProperty("firstElementChild", 1, new ValueGetter() {
            public PropertyValue get(HtmlDocument2 document) {
                return getFirstElementChild(document);
            }

            @Override
            public Object apply(Object obj) {
                return get((HtmlDocument2) obj);
            }
        }, null);
        registry.addProperty("lastElementChild", 1, new ValueGetter() {
            public PropertyValue get(HtmlDocument2 document) {
                return getLastElementChild(document);
            }

            @Override
            public Object apply(Object obj) {
                return get((HtmlDocument2) obj);
            }
        }, null);
        registry.addProperty("previousElementSibling", 1, new ValueGetter() {
            public PropertyValue get(HtmlDocument2 document) {
                return getPreviousElementSibling(document);
            }

            @Override
            public Object apply(Object obj) {
                return get((HtmlDocument2) obj);
            }
        }, null);
        registry.addProperty("nextElementSibling", 1, new ValueGetter() {
            public PropertyValue get(HtmlDocument2 document) {
                return getNextElementSibling(document);
            }

            @Override
            public Object apply(Object obj) {
                return get((HtmlDocument2) obj);
            }
        }, null);
        // childElementCount is the only numeric property besides nodeType; both box an int before
        // toValue.
        registry.addProperty("childElementCount", 1, new ValueGetter() {
            public PropertyValue get(HtmlDocument2 document) {
                return getChildElementCount(document);
            }

            @Override
            public Object apply(Object obj) {
                return get((HtmlDocument2) obj);
            }
        }, null);
        // Method adapters receive the argument array exactly as the registry passes it. No helper
        // checks args.length, so a call with fewer arguments than the helper reads throws
        // ArrayIndexOutOfBoundsException. Extra arguments are ignored.
        registry.addMethod("createElement", new MethodInvoker() {
            public PropertyValue invoke(HtmlDocument2 document, PropertyValue[] args) {
                return createElement(document, args);
            }

            // call's second Object must be a PropertyValue[]; the cast fails for any other type.
            @Override
            public Object call(Object obj, Object obj2) {
                return invoke((HtmlDocument2) obj, (PropertyValue[]) obj2);
            }
        });
        // Reads two arguments, both cast to String, passed in the order args[0], args[1].
        registry.addMethod("createElementNS", new MethodInvoker() {
            public PropertyValue invoke(HtmlDocument2 document, PropertyValue[] args) {
                return createElementNS(document, args);
            }

            @Override
            public Object call(Object obj, Object obj2) {
                return invoke((HtmlDocument2) obj, (PropertyValue[]) obj2);
            }
        });
        registry.addMethod("createDocumentFragment", new MethodInvoker() {
            public PropertyValue invoke(HtmlDocument2 document, PropertyValue[] args) {
                return createDocumentFragment(document, args);
            }

            @Override
            public Object call(Object obj, Object obj2) {
                return invoke((HtmlDocument2) obj, (PropertyValue[]) obj2);
            }
        });
        // createTextNode, createComment and createCDATASection each read exactly one String
        // argument.
        registry.addMethod("createTextNode", new MethodInvoker() {
            public PropertyValue invoke(HtmlDocument2 document, PropertyValue[] args) {
                return createTextNode(document, args);
            }

            @Override
            public Object call(Object obj, Object obj2) {
                return invoke((HtmlDocument2) obj, (PropertyValue[]) obj2);
            }
        });
        registry.addMethod("createComment", new MethodInvoker() {
            public PropertyValue invoke(HtmlDocument2 document, PropertyValue[] args) {
                return createComment(document, args);
            }

            @Override
            public Object call(Object obj, Object obj2) {
                return invoke((HtmlDocument2) obj, (PropertyValue[]) obj2);
            }
        });
        // The one text argument becomes the section content; a non-string value is not converted
        // and throws on the cast.
        registry.addMethod("createCDATASection", new MethodInvoker() {
            public PropertyValue invoke(HtmlDocument2 document, PropertyValue[] args) {
                return createCDATASection(document, args);
            }

            @Override
            public Object call(Object obj, Object obj2) {
                return invoke((HtmlDocument2) obj, (PropertyValue[]) obj2);
            }
        });
        // Reads two String arguments in order; both positions must be present.
        registry.addMethod("createProcessingInstruction", new MethodInvoker() {
            public PropertyValue invoke(HtmlDocument2 document, PropertyValue[] args) {
                return createProcessingInstruction(document, args);
            }

            @Override
            public Object call(Object obj, Object obj2) {
                return invoke((HtmlDocument2) obj, (PropertyValue[]) obj2);
            }
        });
        // createAttribute reads one String, createAttributeNS two, mirroring createElement and
        // createElementNS.
        registry.addMethod("createAttribute", new MethodInvoker() {
            public PropertyValue invoke(HtmlDocument2 document, PropertyValue[] args) {
                return createAttribute(document, args);
            }

            @Override
            public Object call(Object obj, Object obj2) {
                return invoke((HtmlDocument2) obj, (PropertyValue[]) obj2);
            }
        });
        registry.addMethod("createAttributeNS", new MethodInvoker() {
            public PropertyValue invoke(HtmlDocument2 document, PropertyValue[] args) {
                return createAttributeNS(document, args);
            }

            @Override
            public Object call(Object obj, Object obj2) {
                return invoke((HtmlDocument2) obj, (PropertyValue[]) obj2);
            }
        });
        // Single String argument, same handling as createElement.
        registry.addMethod("createEntityReference", new MethodInvoker() {
            public PropertyValue invoke(HtmlDocument2 document, PropertyValue[] args) {
                return createEntityReference(document, args);
            }

            @Override
            public Object call(Object obj, Object obj2) {
                return invoke((HtmlDocument2) obj, (PropertyValue[]) obj2);
            }
        });
        // The only member here that reads four arguments, all cast to String.
        registry.addMethod("createDocumentType", new MethodInvoker() {
            public PropertyValue invoke(HtmlDocument2 document, PropertyValue[] args) {
                return createDocumentType(document, args);
            }

            @Override
            public Object call(Object obj, Object obj2) {
                return invoke((HtmlDocument2) obj, (PropertyValue[]) obj2);
            }
        });
        // Tag-name lookups return whatever the document returns, passed through the DomElement
        // cast; the script gets null whenever that cast yields null.
        registry.addMethod("getElementsByTagName", new MethodInvoker() {
            public PropertyValue invoke(HtmlDocument2 document, PropertyValue[] args) {
                return getElementsByTagName(document, args);
            }

            @Override
            public Object call(Object obj, Object obj2) {
                return invoke((HtmlDocument2) obj, (PropertyValue[]) obj2);
            }
        });
        registry.addMethod("getElementsByTagNameNS", new MethodInvoker() {
            public PropertyValue invoke(HtmlDocument2 document, PropertyValue[] args) {
                return getElementsByTagNameNS(document, args);
            }

            @Override
            public Object call(Object obj, Object obj2) {
                return invoke((HtmlDocument2) obj, (PropertyValue[]) obj2);
            }
        });
        // Reads one String id; a document result that casts to null reaches the script as null.
        registry.addMethod("getElementById", new MethodInvoker() {
            public PropertyValue invoke(HtmlDocument2 document, PropertyValue[] args) {
                return getElementById(document, args);
            }

            @Override
            public Object call(Object obj, Object obj2) {
                return invoke((HtmlDocument2) obj, (PropertyValue[]) obj2);
            }
        });
        // Needs a Node2 in args[0] and a value in args[1] that Convert.changeType can turn into
        // Boolean.
        registry.addMethod("importNode", new MethodInvoker() {
            public PropertyValue invoke(HtmlDocument2 document, PropertyValue[] args) {
                return importNode(document, args);
            }

            @Override
            public Object call(Object obj, Object obj2) {
                return invoke((HtmlDocument2) obj, (PropertyValue[]) obj2);
            }
        });
        // Void methods are registered with addVoidMethod and a ValueSetter adapter, so they hand
        // no value back to the registry.
        registry.addVoidMethod("normalizeDocument", new ValueSetter() {
            public void invoke(HtmlDocument2 document, PropertyValue[] args) {
                normalizeDocumentInvoke(document, args);
            }

            // Here accept's second Object is the argument array, cast to PropertyValue[], not a
            // single value as for property setters.
            @Override
            public void accept(Object obj, Object obj2) {
                invoke((HtmlDocument2) obj, (PropertyValue[]) obj2);
            }
        });
        // write and writeln accept any number of arguments, including zero; the helpers size their
        // arrays from args.length.
        registry.addVoidMethod("write", new ValueSetter() {
            public void invoke(HtmlDocument2 document, PropertyValue[] args) {
                writeInvoke(document, args);
            }

            @Override
            public void accept(Object obj, Object obj2) {
                invoke((HtmlDocument2) obj, (PropertyValue[]) obj2);
            }
        });
        registry.addVoidMethod("writeln", new ValueSetter() {
            public void invoke(HtmlDocument2 document, PropertyValue[] args) {
                writelnInvoke(document, args);
            }

            @Override
            public void accept(Object obj, Object obj2) {
                invoke((HtmlDocument2) obj, (PropertyValue[]) obj2);
            }
        });
        // createNodeIterator and createTreeWalker share one argument layout: root node, numeric
        // mask converted to long, and filter.
        registry.addMethod("createNodeIterator", new MethodInvoker() {
            public PropertyValue invoke(HtmlDocument2 document, PropertyValue[] args) {
                return createNodeIterator(document, args);
            }

            @Override
            public Object call(Object obj, Object obj2) {
                return invoke((HtmlDocument2) obj, (PropertyValue[]) obj2);
            }
        });
        registry.addMethod("createTreeWalker", new MethodInvoker() {
            public PropertyValue invoke(HtmlDocument2 document, PropertyValue[] args) {
                return createTreeWalker(document, args);
            }

            @Override
            public Object call(Object obj, Object obj2) {
                return invoke((HtmlDocument2) obj, (PropertyValue[]) obj2);
            }
        });
        // createExpression and createNSResolver feed the XPath members; evaluate below reads five
        // arguments.
        registry.addMethod("createExpression", new MethodInvoker() {
            public PropertyValue invoke(HtmlDocument2 document, PropertyValue[] args) {
                return createExpression(document, args);
            }

            @Override
            public Object call(Object obj, Object obj2) {
                return invoke((HtmlDocument2) obj, (PropertyValue[]) obj2);
            }
        });
        registry.addMethod("createNSResolver", new MethodInvoker() {
            public PropertyValue invoke(HtmlDocument2 document, PropertyValue[] args) {
                return createNSResolver(document, args);
            }

            @Override
            public Object call(Object obj, Object obj2) {
                return invoke((HtmlDocument2) obj, (PropertyValue[]) obj2);
            }
        });
        // Reads args[0] to args[4]; five positions must exist even when the script leaves some
        // unused.
        registry.addMethod("evaluate", new MethodInvoker() {
            public PropertyValue invoke(HtmlDocument2 document, PropertyValue[] args) {
                return evaluate(document, args);
            }

            @Override
            public Object call(Object obj, Object obj2) {
                return invoke((HtmlDocument2) obj, (PropertyValue[]) obj2);
            }
        });
        // Single String argument naming the event kind; the created object is returned only if it
        // casts to DomElement.
        registry.addMethod("createEvent", new MethodInvoker() {
            public PropertyValue invoke(HtmlDocument2 document, PropertyValue[] args) {
                return createEvent(document, args);
            }

            @Override
            public Object call(Object obj, Object obj2) {
                return invoke((HtmlDocument2) obj, (PropertyValue[]) obj2);
            }
        });
        // querySelector and querySelectorAll each take one selector String.
        registry.addMethod("querySelector", new MethodInvoker() {
            public PropertyValue invoke(HtmlDocument2 document, PropertyValue[] args) {
                return querySelector(document, args);
            }

            @Override
            public Object call(Object obj, Object obj2) {
                return invoke((HtmlDocument2) obj, (PropertyValue[]) obj2);
            }
        });
        registry.addMethod("querySelectorAll", new MethodInvoker() {
            public PropertyValue invoke(HtmlDocument2 document, PropertyValue[] args) {
                return querySelectorAll(document, args);
            }

            @Override
            public Object call(Object obj, Object obj2) {
                return invoke((HtmlDocument2) obj, (PropertyValue[]) obj2);
            }
        });
    }

    /**
     * Node-returning helpers share one pattern: tryCast the document's result to DomElement, and
     * only a non-null outcome is wrapped by ElementCache.getOrAttach with this binding's context
     * and converted by resolveResult. Otherwise the property value is plain null, not a wrapped
     * null.
     */
    private PropertyValue getImplementation(HtmlDocument2 document) {
        DomElement element = TypeConverter.tryCast(document.getImplementation(), DomElement.class);
        // The null check must come before getOrAttach so that no wrapper is requested for a
        // missing node.
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    /**
     * String-valued getters pass the raw Java value straight to toValue, inherited from the base
     * binding, with no wrapping through ElementCache.
     */
    private PropertyValue getDocumentUri(HtmlDocument2 document) {
        return toValue(document.getDocumentUri());
    }

    /**
     * Same direct toValue path as documentURI; no conversion is applied here.
     */
    private PropertyValue getOrigin(HtmlDocument2 document) {
        return toValue(document.getOrigin());
    }

    /**
     * Same direct toValue path; whatever the document computes for the base URI is passed through
     * unchanged.
     */
    private PropertyValue getBaseUri(HtmlDocument2 document) {
        return toValue(document.getBaseUri());
    }

    /**
     * Returned as-is through toValue; no case change is applied here.
     */
    private PropertyValue getNodeName(HtmlDocument2 document) {
        return toValue(document.getNodeName());
    }

    /**
     * The int is boxed to Integer and routed through TypeConverter.toObject before toValue, the
     * same route childElementCount takes.
     */
    private PropertyValue getNodeType(HtmlDocument2 document) {
        return toValue(TypeConverter.toObject(Integer.valueOf(document.getNodeType())));
    }

    /**
     * Plain string getter; see charset and inputEncoding below for the other two encoding names.
     */
    private PropertyValue getCharacterSet(HtmlDocument2 document) {
        return toValue(document.getCharacterSet());
    }

    /**
     * Separate document call from getCharacterSet; nothing here links the two values.
     */
    private PropertyValue getCharset(HtmlDocument2 document) {
        return toValue(document.getCharset());
    }

    /**
     * Separate document call again; its result is passed straight to toValue.
     */
    private PropertyValue getInputEncoding(HtmlDocument2 document) {
        return toValue(document.getInputEncoding());
    }

    /**
     * Plain string getter through toValue.
     */
    private PropertyValue getContentType(HtmlDocument2 document) {
        return toValue(document.getContentType());
    }

    /**
     * Wrapped only when the document's doctype casts to DomElement; a document without one yields
     * null.
     */
    private PropertyValue getDoctype(HtmlDocument2 document) {
        DomElement element = TypeConverter.tryCast(document.getDoctype(), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    /**
     * Uses the same DomElement wrapping path, so repeated reads go through getOrAttach each time
     * rather than through a field in this class.
     */
    private PropertyValue getDocumentElement(HtmlDocument2 document) {
        DomElement element = TypeConverter.tryCast(document.getDocumentElement(), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    private PropertyValue getXmlStandalone(HtmlDocument2 document) {
        return toValue(TypeConverter.toObject(Boolean.valueOf(document.isReadOnly2())));
    }

    /**
     * The script value is converted with Convert.changeType to Boolean and then unboxed, so a null
     * conversion result would throw NullPointerException at booleanValue().
     */
    private void setXmlStandalone(HtmlDocument2 document, PropertyValue value) {
        document.setXmlStandalone(((Boolean) Convert.changeType(value.getValue(), TypeConverter.typeOf(Boolean.class))).booleanValue());
    }

    private PropertyValue getXmlVersion(HtmlDocument2 document) {
        return toValue(document.getNamespaceUri2());
    }

    private void setXmlVersion(HtmlDocument2 document, PropertyValue value) {
        document.setNodeValue2((String) Convert.changeType(value.getValue(), TypeConverter.typeOf(String.class)));
    }

    private PropertyValue getStrictErrorChecking(HtmlDocument2 document) {
        return toValue(TypeConverter.toObject(Boolean.valueOf(document.isAsyncLoading())));
    }

    private void setStrictErrorChecking(HtmlDocument2 document, PropertyValue value) {
        document.setAsyncLoading(((Boolean) Convert.changeType(value.getValue(), TypeConverter.typeOf(Boolean.class))).booleanValue());
    }

    /**
     * The children collection is returned only if it casts to DomElement; otherwise the script
     * sees null.
     */
    private PropertyValue getChildren(HtmlDocument2 document) {
        DomElement element = TypeConverter.tryCast(document.getChildren(), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    /**
     * First and last element child are fetched by separate document calls; each is wrapped on its
     * own.
     */
    private PropertyValue getFirstElementChild(HtmlDocument2 document) {
        DomElement element = TypeConverter.tryCast(document.getFirstElementChild(), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    private PropertyValue getLastElementChild(HtmlDocument2 document) {
        DomElement element = TypeConverter.tryCast(document.getLastElementChild(), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    /**
     * The sibling getters are called on the document itself and follow the same null-or-wrapped
     * rule.
     */
    private PropertyValue getPreviousElementSibling(HtmlDocument2 document) {
        DomElement element = TypeConverter.tryCast(document.getPreviousElementSibling(), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    private PropertyValue getNextElementSibling(HtmlDocument2 document) {
        DomElement element = TypeConverter.tryCast(document.getNextElementSibling(), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    /**
     * Boxed count, as with nodeType; toValue receives the Integer after TypeConverter.toObject.
     */
    private PropertyValue getChildElementCount(HtmlDocument2 document) {
        return toValue(TypeConverter.toObject(Integer.valueOf(document.getChildElementCount())));
    }

    /**
     * The tag name is cast straight to String from unwrap(). A non-string script value throws
     * ClassCastException instead of being converted, unlike the boolean and numeric arguments
     * elsewhere, which go through Convert.changeType.
     */
    private PropertyValue createElement(HtmlDocument2 document, PropertyValue[] args) {
        DomElement element = TypeConverter.tryCast(document.createElement((String) args[0].unwrap()), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    /**
     * args[0] and args[1] are passed in that order to createElementNS with no reordering, so the
     * script's argument order must match the document method's parameter order.
     */
    private PropertyValue createElementNS(HtmlDocument2 document, PropertyValue[] args) {
        DomElement element = TypeConverter.tryCast(document.createElementNS((String) args[0].unwrap(), (String) args[1].unwrap()), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    /**
     * Ignores args entirely; any number of arguments is accepted.
     */
    private PropertyValue createDocumentFragment(HtmlDocument2 document, PropertyValue[] args) {
        DomElement element = TypeConverter.tryCast(document.createDocumentFragment(), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    /**
     * One String argument; the created node is returned only if it casts to DomElement.
     */
    private PropertyValue createTextNode(HtmlDocument2 document, PropertyValue[] args) {
        DomElement element = TypeConverter.tryCast(document.createTextNode((String) args[0].unwrap()), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    /**
     * Same single-String handling as createTextNode.
     */
    private PropertyValue createComment(HtmlDocument2 document, PropertyValue[] args) {
        DomElement element = TypeConverter.tryCast(document.createComment((String) args[0].unwrap()), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    /**
     * Same single-String handling; the cast, not a conversion, decides whether the argument is
     * accepted.
     */
    private PropertyValue createCDATASection(HtmlDocument2 document, PropertyValue[] args) {
        DomElement element = TypeConverter.tryCast(document.createCDATASection((String) args[0].unwrap()), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    /**
     * Two String arguments forwarded in order; missing either one throws
     * ArrayIndexOutOfBoundsException.
     */
    private PropertyValue createProcessingInstruction(HtmlDocument2 document, PropertyValue[] args) {
        DomElement element = TypeConverter.tryCast(document.createProcessingInstruction((String) args[0].unwrap(), (String) args[1].unwrap()), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    /**
     * One String argument; the attribute object reaches the script only if it casts to DomElement.
     */
    private PropertyValue createAttribute(HtmlDocument2 document, PropertyValue[] args) {
        DomElement element = TypeConverter.tryCast(document.createAttribute((String) args[0].unwrap()), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    /**
     * Two String arguments in order, matching createElementNS's handling.
     */
    private PropertyValue createAttributeNS(HtmlDocument2 document, PropertyValue[] args) {
        DomElement element = TypeConverter.tryCast(document.createAttributeNS((String) args[0].unwrap(), (String) args[1].unwrap()), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    /**
     * One String argument, cast without conversion.
     */
    private PropertyValue createEntityReference(HtmlDocument2 document, PropertyValue[] args) {
        DomElement element = TypeConverter.tryCast(document.createEntityReference((String) args[0].unwrap()), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    /**
     * Four String arguments, args[0] to args[3], forwarded in order; each is cast separately, so a
     * non-string in any position fails.
     */
    private PropertyValue createDocumentType(HtmlDocument2 document, PropertyValue[] args) {
        DomElement element = TypeConverter.tryCast(document.createDocumentType((String) args[0].unwrap(), (String) args[1].unwrap(), (String) args[2].unwrap(), (String) args[3].unwrap()), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    /**
     * One tag-name String; the document's result is wrapped only when it casts to DomElement.
     */
    private PropertyValue getElementsByTagName(HtmlDocument2 document, PropertyValue[] args) {
        DomElement element = TypeConverter.tryCast(document.getElementsByTagName((String) args[0].unwrap()), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    /**
     * Two String arguments forwarded in order to the namespace-aware lookup.
     */
    private PropertyValue getElementsByTagNameNS(HtmlDocument2 document, PropertyValue[] args) {
        DomElement element = TypeConverter.tryCast(document.getElementsByTagNameNS((String) args[0].unwrap(), (String) args[1].unwrap()), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    /**
     * The id is cast to String; when the document finds nothing that casts to DomElement, the
     * script receives null.
     */
    private PropertyValue getElementById(HtmlDocument2 document, PropertyValue[] args) {
        DomElement element = TypeConverter.tryCast(document.getElementById((String) args[0].unwrap()), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    /**
     * args[0] is cast to Node2, so it must unwrap to a node object rather than a script wrapper of
     * another type. args[1] is converted to Boolean by Convert.changeType and unboxed, so a null
     * conversion result throws NullPointerException. A script true arrives as the primitive true.
     */
    private PropertyValue importNode(HtmlDocument2 document, PropertyValue[] args) {
        DomElement element = TypeConverter.tryCast(document.importNode((Node2) args[0].unwrap(), ((Boolean) Convert.changeType(args[1].unwrap(), TypeConverter.typeOf(Boolean.class))).booleanValue()), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    /**
     * The arguments are ignored; only the document call happens.
     */
    private void normalizeDocumentInvoke(HtmlDocument2 document, PropertyValue[] args) {
        document.normalizeDocument();
    }

    /**
     * Copies each argument, in order, into a String array of the same length: write(a, b) passes
     * {a, b}, and a call with no arguments passes an empty array.
     */
    private void writeInvoke(HtmlDocument2 document, PropertyValue[] args) {
        String[] features = new String[args.length];
        // Each element is cast rather than converted, so a single non-string argument throws
        // ClassCastException before anything is written.
        for (int i = 0; i < args.length; i++) {
            features[i - 0] = (String) args[i].unwrap();
        }
        // The whole array goes to the document in one call, not one call per argument.
        document.write(features);
    }

    /**
     * Builds the array exactly as writeInvoke does; only the document method called at the end
     * differs.
     */
    private void writelnInvoke(HtmlDocument2 document, PropertyValue[] args) {
        String[] features = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            features[i - 0] = (String) args[i].unwrap();
        }
        // One call with the full array, so any joining or line ending is up to the document's
        // writeln.
        document.writeln(features);
    }

    /**
     * Produces the iterator object, returned to the script only if it casts to DomElement.
     */
    private PropertyValue createNodeIterator(HtmlDocument2 document, PropertyValue[] args) {
        // args[1] goes through NumericConversion.toNumber first, then Base64.convert to long, then
        // TypeConverter.cast. args[0] must unwrap to Node2 and args[2] to TraversalFilter. All three
        // positions must be present even when the script means to omit the filter.
        DomElement element = TypeConverter.tryCast(document.createNodeIterator((Node2) args[0].unwrap(), TypeConverter.cast(Convert.changeType(NumericConversion.toNumber(args[1].unwrap()), TypeConverter.typeOf(long.class)), long.class).longValue(), (TraversalFilter) args[2].unwrap()), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    /**
     * Same three-argument handling as createNodeIterator: a Node2 root, args[1] converted by
     * toNumber, then changeType to long, then unboxed by cast, and a TraversalFilter cast. Only
     * the document method called differs.
     */
    private PropertyValue createTreeWalker(HtmlDocument2 document, PropertyValue[] args) {
        DomElement element = TypeConverter.tryCast(document.createTreeWalker((Node2) args[0].unwrap(), TypeConverter.cast(Convert.changeType(NumericConversion.toNumber(args[1].unwrap()), TypeConverter.typeOf(long.class)), long.class).longValue(), (TraversalFilter) args[2].unwrap()), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    /**
     * Returns the compiled expression object only if it casts to DomElement; otherwise null.
     */
    private PropertyValue createExpression(HtmlDocument2 document, PropertyValue[] args) {
        // args[1] must unwrap to a XPathContext instance or null, and args[0] to a String.
        DomElement element = TypeConverter.tryCast(document.createExpression((String) args[0].unwrap(), (XPathContext) args[1].unwrap()), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    /**
     * One argument, cast to Node2 without conversion.
     */
    private PropertyValue createNSResolver(HtmlDocument2 document, PropertyValue[] args) {
        DomElement element = TypeConverter.tryCast(document.createNSResolver((Node2) args[0].unwrap()), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    /**
     * Returns the evaluation result to the script only when it casts to DomElement; other result
     * objects come back as null.
     */
    private PropertyValue evaluate(HtmlDocument2 document, PropertyValue[] args) {
        // Five arguments are read: an expression String, a Node2 context, a XPathContext, a
        // result type and a fifth value. The result type is converted to int, not long as the
        // iterator masks are. The fifth value is forwarded unwrapped with no cast.
        DomElement element = TypeConverter.tryCast(document.evaluate((String) args[0].unwrap(), (Node2) args[1].unwrap(), (XPathContext) args[2].unwrap(), TypeConverter.cast(Convert.changeType(NumericConversion.toNumber(args[3].unwrap()), TypeConverter.typeOf(int.class)), int.class).intValue(), args[4].unwrap()), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    /**
     * One String argument; the event object is wrapped only when it casts to DomElement.
     */
    private PropertyValue createEvent(HtmlDocument2 document, PropertyValue[] args) {
        DomElement element = TypeConverter.tryCast(document.createEvent((String) args[0].unwrap()), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    /**
     * One selector String; if no match casts to DomElement, the script receives null.
     */
    private PropertyValue querySelector(HtmlDocument2 document, PropertyValue[] args) {
        DomElement element = TypeConverter.tryCast(document.querySelector((String) args[0].unwrap()), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    /**
     * The returned list reaches the script only if it casts to DomElement; otherwise the result is
     * null.
     */
    private PropertyValue querySelectorAll(HtmlDocument2 document, PropertyValue[] args) {
        DomElement element = TypeConverter.tryCast(document.querySelectorAll((String) args[0].unwrap()), DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }
}
