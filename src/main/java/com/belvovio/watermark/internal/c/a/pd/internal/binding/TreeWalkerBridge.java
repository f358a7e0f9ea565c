/*
 * Exposes a TraversalNode to scripts under the class name "TreeWalker". defineProperties registers
 * four read-only values and seven navigation methods. Each one goes through an anonymous adapter
 * whose untyped getValue or invoke casts the receiver and forwards it to a private helper. Every
 * helper except whatToShow casts the node result to DomElement and returns null when that cast
 * yields null. Otherwise it passes the element to ElementCache.getOrAttach with this binding's
 * context and returns resolveResult(). whatToShow is returned as a boxed number instead.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.ElementCache;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.script.MethodInvoker;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.p317.TraversalNode;

/**
 * TraversalNode is the generic type, so every adapter below casts its untyped receiver to
 * TraversalNode before it calls a helper.
 */
class TreeWalkerBridge extends DomObjectBinding<TraversalNode> {
    /**
     * The context goes to the base class; the helpers read a context back through
     * getBindingContext() when they wrap results.
     */
    public TreeWalkerBridge(ElementContext context) {
        super(context);
    }

    @Override
    public String getClassName() {
        // Scripts see this name, "TreeWalker", not the Java type name TraversalNode.
        return "TreeWalker";
    }

    @Override
    protected void defineProperties(PropertyRegistry<TraversalNode> registry) {
        // Each property pairs a typed read with the untyped getValue that the registry calls; all
        // four properties here pass null as the last argument.
        registry.defineProperty("currentNode", 1, new ValueGetter() {
            public PropertyValue read(TraversalNode arg) {
                return getCurrentNode(arg);
            }

            @Override
            public Object getValue(Object o) {
                // A receiver that is not a TraversalNode fails here with ClassCastException before
                // any helper runs.
                return read((TraversalNode) o);
            }
        }, null);
        registry.defineProperty("root", 1, new ValueGetter() {
            public PropertyValue read(TraversalNode arg) {
                return getRoot(arg);
            }

            @Override
            public Object getValue(Object o) {
                return read((TraversalNode) o);
            }
        }, null);
        // whatToShow is the only registration here that does not go through ElementCache; its
        // helper returns a boxed number.
        registry.defineProperty("whatToShow", 1, new ValueGetter() {
            public PropertyValue read(TraversalNode arg) {
                return getWhatToShow(arg);
            }

            @Override
            public Object getValue(Object o) {
                return read((TraversalNode) o);
            }
        }, null);
        // The filter goes through the same DomElement cast as the node properties, so a filter
        // that the cast turns into null reaches the script as null.
        registry.defineProperty("filter", 1, new ValueGetter() {
            public PropertyValue read(TraversalNode arg) {
                return getFilter(arg);
            }

            @Override
            public Object getValue(Object o) {
                return read((TraversalNode) o);
            }
        }, null);
        // Methods use MethodInvoker rather than ValueGetter and receive the script's argument
        // array, which invoke casts to PropertyValue[].
        registry.defineMethod("parentNode", new MethodInvoker() {
            public PropertyValue call(TraversalNode arg, PropertyValue[] args) {
                return getParentNode(arg, args);
            }

            @Override
            public Object invoke(Object o, Object o1) {
                // Either cast throws ClassCastException if the registry passes a different
                // receiver or an argument container that is not a PropertyValue[].
                return call((TraversalNode) o, (PropertyValue[]) o1);
            }
        });
        registry.defineMethod("firstChild", new MethodInvoker() {
            public PropertyValue call(TraversalNode arg, PropertyValue[] args) {
                return getFirstChild(arg, args);
            }

            @Override
            public Object invoke(Object o, Object o1) {
                return call((TraversalNode) o, (PropertyValue[]) o1);
            }
        });
        registry.defineMethod("lastChild", new MethodInvoker() {
            public PropertyValue call(TraversalNode arg, PropertyValue[] args) {
                return getLastChild(arg, args);
            }

            @Override
            public Object invoke(Object o, Object o1) {
                return call((TraversalNode) o, (PropertyValue[]) o1);
            }
        });
        registry.defineMethod("previousSibling", new MethodInvoker() {
            public PropertyValue call(TraversalNode arg, PropertyValue[] args) {
                return getPreviousSibling(arg, args);
            }

            @Override
            public Object invoke(Object o, Object o1) {
                return call((TraversalNode) o, (PropertyValue[]) o1);
            }
        });
        registry.defineMethod("nextSibling", new MethodInvoker() {
            public PropertyValue call(TraversalNode arg, PropertyValue[] args) {
                return getNextSibling(arg, args);
            }

            @Override
            public Object invoke(Object o, Object o1) {
                return call((TraversalNode) o, (PropertyValue[]) o1);
            }
        });
        // previousNode and nextNode are registered like the sibling methods; any stepping happens
        // inside TraversalNode, and this bridge only converts what those calls return.
        registry.defineMethod("previousNode", new MethodInvoker() {
            public PropertyValue call(TraversalNode arg, PropertyValue[] args) {
                return getPreviousNode(arg, args);
            }

            @Override
            public Object invoke(Object o, Object o1) {
                return call((TraversalNode) o, (PropertyValue[]) o1);
            }
        });
        registry.defineMethod("nextNode", new MethodInvoker() {
            public PropertyValue call(TraversalNode arg, PropertyValue[] args) {
                return getNextNode(arg, args);
            }

            @Override
            public Object invoke(Object o, Object o1) {
                return call((TraversalNode) o, (PropertyValue[]) o1);
            }
        });
    }

    /**
     * Example of the shared pattern: when castTo turns getCurrentNode()'s result into a
     * DomElement, getOrAttach pairs it with the binding context and resolveResult() becomes the
     * script value; when castTo yields null, ElementCache is never called and the script gets
     * null.
     */
    private PropertyValue getCurrentNode(TraversalNode thisValue) {
        DomElement tempValue = TypeConverter.castTo(thisValue.getCurrentNode(), DomElement.class);
        return tempValue != null ? ElementCache.getOrAttach(tempValue, getBindingContext()).resolveResult() : null;
    }

    private PropertyValue getRoot(TraversalNode thisValue) {
        DomElement tempValue = TypeConverter.castTo(thisValue.getRoot(), DomElement.class);
        return tempValue != null ? ElementCache.getOrAttach(tempValue, getBindingContext()).resolveResult() : null;
    }

    private PropertyValue getWhatToShow(TraversalNode thisValue) {
        // Long.valueOf turns the getter's result into a Long, which TypeConverter boxes before
        // toPropertyValue converts it for the script.
        return toPropertyValue(TypeConverter.box(Long.valueOf(thisValue.getWhatToShow())));
    }

    private PropertyValue getFilter(TraversalNode thisValue) {
        DomElement tempValue = TypeConverter.castTo(thisValue.getFilter(), DomElement.class);
        return tempValue != null ? ElementCache.getOrAttach(tempValue, getBindingContext()).resolveResult() : null;
    }

    /**
     * From here on, each helper calls one TraversalNode navigation method and converts its result
     * with the same null check and ElementCache lookup as the property helpers.
     */
    private PropertyValue getParentNode(TraversalNode thisValue, PropertyValue[] args) {
        DomElement tempValue = TypeConverter.castTo(thisValue.parentNode(), DomElement.class);
        return tempValue != null ? ElementCache.getOrAttach(tempValue, getBindingContext()).resolveResult() : null;
    }

    private PropertyValue getFirstChild(TraversalNode thisValue, PropertyValue[] args) {
        DomElement tempValue = TypeConverter.castTo(thisValue.firstChild(), DomElement.class);
        return tempValue != null ? ElementCache.getOrAttach(tempValue, getBindingContext()).resolveResult() : null;
    }

    private PropertyValue getLastChild(TraversalNode thisValue, PropertyValue[] args) {
        DomElement tempValue = TypeConverter.castTo(thisValue.lastChild(), DomElement.class);
        return tempValue != null ? ElementCache.getOrAttach(tempValue, getBindingContext()).resolveResult() : null;
    }

    private PropertyValue getPreviousSibling(TraversalNode thisValue, PropertyValue[] args) {
        DomElement tempValue = TypeConverter.castTo(thisValue.previousSibling(), DomElement.class);
        return tempValue != null ? ElementCache.getOrAttach(tempValue, getBindingContext()).resolveResult() : null;
    }

    private PropertyValue getNextSibling(TraversalNode thisValue, PropertyValue[] args) {
        DomElement tempValue = TypeConverter.castTo(thisValue.nextSibling(), DomElement.class);
        return tempValue != null ? ElementCache.getOrAttach(tempValue, getBindingContext()).resolveResult() : null;
    }

    private PropertyValue getPreviousNode(TraversalNode thisValue, PropertyValue[] args) {
        DomElement tempValue = TypeConverter.castTo(thisValue.previousNode(), DomElement.class);
        return tempValue != null ? ElementCache.getOrAttach(tempValue, getBindingContext()).resolveResult() : null;
    }

    private PropertyValue getNextNode(TraversalNode thisValue, PropertyValue[] args) {
        // nextNode() is called once per script call, and any result that castTo does not turn into
        // a DomElement reaches the script as null.
        DomElement tempValue = TypeConverter.castTo(thisValue.nextNode(), DomElement.class);
        return tempValue != null ? ElementCache.getOrAttach(tempValue, getBindingContext()).resolveResult() : null;
    }
}
