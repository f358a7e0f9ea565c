/*
 * Exposes an AttributeCollection to script as NamedNodeMap, with a length property and seven
 * methods that read, set and remove attributes by index, by local name, or by two string
 * arguments. registerMembers registers each member as an anonymous adapter. The adapter's untyped
 * entry point casts the target and the argument array and forwards to a private method here. Those
 * methods read their arguments from the PropertyValue array by position and call the matching
 * AttributeCollection operation. A returned node is turned into a script value through
 * ElementCache with this binding's context, and a null from the collection is returned as null.
 * initPrototype then links the prototype to the ScriptRuntime default prototype.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.ElementCache;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.AttributeCollection;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Attribute;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.pdf.internal.scripting.NumericConversion;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.scripting.ScriptRuntime;
import com.belvovio.watermark.internal.c.a.pd.internal.script.MethodInvoker;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;

class NamedNodeMapBinding extends DomObjectBinding<AttributeCollection> {
    public NamedNodeMapBinding(ElementContext context) {
        super(context);
    }

    @Override
    public String getJsName() {
        return "NamedNodeMap";
    }

    @Override
    protected void registerMembers(PropertyRegistry<AttributeCollection> registry) {
        // Only a getter is supplied, and null takes the setter's place. The read-write properties
        // of other bindings pass a ValueSetter in that slot instead.
        registry.addProperty("length", 1, new ValueGetter() {
            public PropertyValue get(AttributeCollection attributes) {
                return NamedNodeMapBinding.this.getLength(attributes);
            }

            // Untyped entry point used by the registry
            @Override
            public Object getValue(Object target) {
                return get((AttributeCollection) target);
            }
        }, null);
        // Each method adapter receives the whole argument array, and no argument count is checked
        // on this path. A call with too few arguments fails with ArrayIndexOutOfBoundsException
        // inside the private method.
        registry.addMethod("item", new MethodInvoker() {
            public PropertyValue call(AttributeCollection attributes, PropertyValue[] args) {
                return NamedNodeMapBinding.this.item(attributes, args);
            }

            // Untyped entry point used by the registry
            @Override
            public Object invoke(Object target, Object args) {
                return call((AttributeCollection) target, (PropertyValue[]) args);
            }
        });
        registry.addMethod("getNamedItem", new MethodInvoker() {
            public PropertyValue call(AttributeCollection attributes, PropertyValue[] args) {
                return NamedNodeMapBinding.this.getNamedItem(attributes, args);
            }

            @Override
            public Object invoke(Object target, Object args) {
                return call((AttributeCollection) target, (PropertyValue[]) args);
            }
        });
        registry.addMethod("getNamedItemNS", new MethodInvoker() {
            public PropertyValue call(AttributeCollection attributes, PropertyValue[] args) {
                return NamedNodeMapBinding.this.getNamedItemNS(attributes, args);
            }

            @Override
            public Object invoke(Object target, Object args) {
                return call((AttributeCollection) target, (PropertyValue[]) args);
            }
        });
        registry.addMethod("setNamedItem", new MethodInvoker() {
            public PropertyValue call(AttributeCollection attributes, PropertyValue[] args) {
                return NamedNodeMapBinding.this.setNamedItem(attributes, args);
            }

            @Override
            public Object invoke(Object target, Object args) {
                return call((AttributeCollection) target, (PropertyValue[]) args);
            }
        });
        registry.addMethod("setNamedItemNS", new MethodInvoker() {
            public PropertyValue call(AttributeCollection attributes, PropertyValue[] args) {
                return NamedNodeMapBinding.this.setNamedItemNS(attributes, args);
            }

            @Override
            public Object invoke(Object target, Object args) {
                return call((AttributeCollection) target, (PropertyValue[]) args);
            }
        });
        registry.addMethod("removeNamedItem", new MethodInvoker() {
            public PropertyValue call(AttributeCollection attributes, PropertyValue[] args) {
                return NamedNodeMapBinding.this.removeNamedItem(attributes, args);
            }

            @Override
            public Object invoke(Object target, Object args) {
                return call((AttributeCollection) target, (PropertyValue[]) args);
            }
        });
        registry.addMethod("removeNamedItemNS", new MethodInvoker() {
            public PropertyValue call(AttributeCollection attributes, PropertyValue[] args) {
                return NamedNodeMapBinding.this.removeNamedItemNS(attributes, args);
            }

            @Override
            public Object invoke(Object target, Object args) {
                return call((AttributeCollection) target, (PropertyValue[]) args);
            }
        });
    }

    private PropertyValue getLength(AttributeCollection attributes) {
        // length is computed from getCount on each read and is not stored in the binding. The int
        // is boxed as Integer before wrapping.
        return wrap(TypeConverter.box(Integer.valueOf(attributes.getCount())));
    }

    private PropertyValue item(AttributeCollection attributes, PropertyValue[] args) {
        // The index goes through three steps: NumericConversion.toInteger on the host object,
        // Convert.changeType to int, then unboxTo for a primitive. For example, args[0] holding 2
        // calls getItem(2). asType then keeps the item only as a DomElement, and a null from it
        // makes item return null instead of a wrapper.
        DomElement element = TypeConverter.asType(attributes.getItem(TypeConverter.unboxTo(Convert.changeType(NumericConversion.toInteger(args[0]
                .getHostObject()), TypeConverter.typeOf(int.class)), int.class).intValue()),
                DomElement.class);
        return element != null ? ElementCache.getOrCreate(element, getContext()).toPropertyValue() : null;
    }

    private PropertyValue getNamedItem(AttributeCollection attributes, PropertyValue[] args) {
        // The first argument's host object must be a String, or the cast throws
        // ClassCastException. This lookup takes only one name and passes no namespace.
        Attribute attribute = attributes.findByLocalName((String) args[0].getHostObject());
        return attribute != null ? ElementCache.getOrCreate(attribute, getContext()).toPropertyValue() : null;
    }

    private PropertyValue getNamedItemNS(AttributeCollection attributes, PropertyValue[] args) {
        // Both args[0] and args[1] must hold String host objects. They are passed to
        // findByNamespaceAndName in that order.
        Attribute attribute = attributes.findByNamespaceAndName((String) args[0].getHostObject(), (String) args[1].getHostObject());
        return attribute != null ? ElementCache.getOrCreate(attribute, getContext()).toPropertyValue() : null;
    }

    private PropertyValue setNamedItem(AttributeCollection attributes, PropertyValue[] args) {
        // The argument must hold an Attribute host object. The script receives the Attribute
        // returned by the collection, not the argument, wrapped or as null.
        Attribute namedItem = attributes.setNamedItem((Attribute) args[0]
                .getHostObject());
        return namedItem != null ? ElementCache.getOrCreate(namedItem, getContext()).toPropertyValue() : null;
    }

    private PropertyValue setNamedItemNS(AttributeCollection attributes, PropertyValue[] args) {
        // Only args[0] is read here, whereas getNamedItemNS and removeNamedItemNS each take two
        // string arguments.
        Attribute namedItemNS = attributes.setNamedItemNS((Attribute) args[0]
                .getHostObject());
        return namedItemNS != null ? ElementCache.getOrCreate(namedItemNS, getContext()).toPropertyValue() : null;
    }

    private PropertyValue removeNamedItem(AttributeCollection attributes, PropertyValue[] args) {
        // A null result from removeNamedItem becomes a null return, and this method raises no
        // exception of its own for an unmatched name.
        Attribute removeNamedItem = attributes.removeNamedItem((String) args[0].getHostObject());
        return removeNamedItem != null ? ElementCache.getOrCreate(removeNamedItem, getContext()).toPropertyValue() : null;
    }

    private PropertyValue removeNamedItemNS(AttributeCollection attributes, PropertyValue[] args) {
        // args[0] and args[1] must both hold Strings and are forwarded in that order.
        Attribute removeNamedItemNS = attributes.removeNamedItemNS((String) args[0].getHostObject(), (String) args[1].getHostObject());
        return removeNamedItemNS != null ? ElementCache.getOrCreate(removeNamedItemNS, getContext()).toPropertyValue() : null;
    }

    @Override
    protected void initPrototype(PropertyValue prototype) {
        // super.initPrototype runs first, and then the prototype's own prototype is set to the
        // default one from the context's ScriptRuntime service. The getService result is cast to
        // ScriptRuntime, so the context must supply that service.
        super.initPrototype(prototype);
        prototype.setPrototype(((ScriptRuntime) getContext()
                .getService(ScriptRuntime.class)).getDefaultPrototype());
    }
}
