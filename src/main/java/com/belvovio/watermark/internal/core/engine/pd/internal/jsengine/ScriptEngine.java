package com.belvovio.watermark.internal.core.engine.pd.internal.jsengine;

import com.belvovio.watermark.internal.c.a.pd.internal.binding.NodeBinding;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.model.PdfPage;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.script.MethodInvoker;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;
import com.belvovio.watermark.internal.core.engine.pd.internal.jshandlers.ScriptHandler;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

/**
 * The script engine of an element context: ECMAScript run by Mozilla Rhino, with the document's
 * objects as host objects (Web IDL: the members a binding publishes for their interface). The
 * global object's members are the names of the global scope beside the standard built-ins; no
 * Java class is reachable from a script.
 */
public class ScriptEngine {
    private final List<NodeBinding> bindings = new ArrayList<NodeBinding>();
    private final List<ScriptHandler> handlers = new ArrayList<ScriptHandler>();
    private final Map<Object, HostObject> hosts = new IdentityHashMap<Object, HostObject>();
    private PropertyValue global;
    private ScriptableObject scope;

    /**
     * Publishes the members of the objects of the binding's interface.
     */
    public void add(NodeBinding binding) {
        bindings.add(binding);
    }

    /**
     * Takes a handler of the script service.
     */
    public void add(ScriptHandler handler) {
        handlers.add(handler);
    }

    /**
     * Takes the global object: the names a script doesn't define itself are its members.
     */
    public void add(PropertyValue globalObject) {
        global = globalObject;
        if (scope != null) {
            scope.setPrototype(globalScopePrototype());
        }
    }

    /**
     * The handlers taken, in the order they were added.
     */
    public List<ScriptHandler> getHandlers() {
        return handlers;
    }

    /**
     * The source compiled as the body of a function of one argument, event, whose scope is the
     * element's, inside the global scope (HTML, "getting the current value of the event
     * handler").
     */
    public PropertyValue resolveValue(DomElement context, String source) {
        Context cx = enter();
        try {
            Scriptable top = scope(cx);
            Object host = context == null ? null : toScript(context, top);
            Scriptable elementScope = host instanceof Scriptable ? (Scriptable) host : top;
            Function function = cx.compileFunction(elementScope, "function (event) {\n" + source + "\n}",
                    "handler", 1, null);
            return new PropertyValue(function);
        } finally {
            Context.exit();
        }
    }

    /**
     * Calls the function with the arguments, the global object as this.
     */
    public void setValues(PropertyValue function, PropertyValue... args) {
        Object target = function == null ? null : function.getValue();
        if (!(target instanceof Function)) {
            throw new IllegalArgumentException("Not a function: " + target);
        }
        Context cx = enter();
        try {
            Scriptable top = scope(cx);
            Object[] scriptArgs = new Object[args == null ? 0 : args.length];
            for (int i = 0; i < scriptArgs.length; i++) {
                scriptArgs[i] = toScript(args[i], top);
            }
            Object self = global == null ? top : toScript(global, top);
            ((Function) target).call(cx, top, self instanceof Scriptable ? (Scriptable) self : top, scriptArgs);
        } finally {
            Context.exit();
        }
    }

    /**
     * Runs the source in the global scope; the value of its last statement, or null where that
     * is undefined. An error of the script is thrown.
     */
    public PropertyValue findValue(String source) {
        Context cx = enter();
        try {
            Object result = cx.evaluateString(scope(cx), source, "script", 1, null);
            if (result instanceof Undefined) {
                return null;
            }
            return toValue(result);
        } finally {
            Context.exit();
        }
    }

    private static Context enter() {
        Context cx = Context.enter();
        cx.setLanguageVersion(Context.VERSION_ES6);
        return cx;
    }

    private Scriptable scope(Context cx) {
        if (scope == null) {
            scope = cx.initSafeStandardObjects();
            if (global != null) {
                scope.setPrototype(globalScopePrototype());
            }
        }
        return scope;
    }

    private Scriptable globalScopePrototype() {
        Object host = toScript(global, scope);
        return host instanceof Scriptable ? (Scriptable) host : ScriptableObject.getObjectPrototype(scope);
    }

    /**
     * The script form of a value: strings, numbers and booleans as themselves, a document object
     * as its host object (one for each object), undefined and null as such.
     */
    Object toScript(Object value, Scriptable top) {
        if (value instanceof PropertyValue) {
            value = ((PropertyValue) value).getValue();
        }
        if (value == null || value instanceof Undefined || value instanceof Scriptable) {
            return value;
        }
        if (value instanceof CharSequence || value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Number) {
            return Double.valueOf(((Number) value).doubleValue());
        }
        if (value instanceof Boolean) {
            return value;
        }
        HostObject host = hosts.get(value);
        if (host == null) {
            host = new HostObject(value, findBinding(value));
            host.setParentScope(top);
            host.setPrototype(ScriptableObject.getObjectPrototype(top));
            hosts.put(value, host);
        }
        return host;
    }

    /**
     * The binding's value of a script value: a host object as the object it wraps, a string as a
     * Java string, undefined as null (an argument not given, or a nullable attribute set to
     * undefined, Web IDL 3.2).
     */
    PropertyValue toValue(Object value) {
        if (value instanceof Wrapper) {
            return new PropertyValue(((Wrapper) value).unwrap());
        }
        if (value instanceof CharSequence) {
            return new PropertyValue(value.toString());
        }
        if (value instanceof Undefined) {
            return new PropertyValue(null);
        }
        return new PropertyValue(value);
    }

    private NodeBinding findBinding(Object value) {
        if (value instanceof Node2 && !bindings.isEmpty()) {
            return bindings.get(bindings.size() - 1);
        }
        return null;
    }

    /**
     * A document object as scripts see it: the members its binding publishes, then the
     * properties a script gave it. A list of nodes has its items by index and its length (Web IDL
     * 3.9, indexed properties; DOM NodeList).
     */
    private final class HostObject extends ScriptableObject implements Wrapper {
        private final Object target;
        private final PropertyRegistry<Node2> registry;
        private final String className;

        HostObject(Object target, NodeBinding binding) {
            this.target = target;
            this.registry = binding == null ? null : binding.getRegistry();
            String name = binding == null ? null : binding.getTypeName();
            this.className = name == null ? "Object" : name;
        }

        @Override
        public String getClassName() {
            return className;
        }

        @Override
        public Object unwrap() {
            return target;
        }

        @Override
        public boolean has(String name, Scriptable start) {
            if (target instanceof PdfPage && "length".equals(name)) {
                return true;
            }
            if (registry != null && (registry.find(name) != null || registry.findConstant(name) != null
                    || registry.findMethod(name) != null)) {
                return true;
            }
            return super.has(name, start);
        }

        @Override
        public boolean has(int index, Scriptable start) {
            if (target instanceof PdfPage && ((PdfPage) target).getItemObject(index) != null) {
                return true;
            }
            return super.has(index, start);
        }

        @Override
        public Object get(int index, Scriptable start) {
            if (target instanceof PdfPage) {
                Object item = ((PdfPage) target).getItemObject(index);
                if (item != null) {
                    return toScript(item, getParentScope());
                }
            }
            return super.get(index, start);
        }

        @Override
        public Object get(String name, Scriptable start) {
            if (target instanceof PdfPage && "length".equals(name)) {
                int length = 0;
                java.util.Iterator<?> items = ((PdfPage) target).getEnumerator();
                while (items.hasNext()) {
                    items.next();
                    length++;
                }
                return Double.valueOf(length);
            }
            if (registry != null) {
                PropertyRegistry.Entry entry = registry.find(name);
                if (entry != null && (entry.getFlags() & 1) != 0 && entry.getGetter() != null) {
                    return toScript(entry.getGetter().getValue(target), getParentScope());
                }
                Object constant = registry.findConstant(name);
                if (constant != null) {
                    return toScript(constant, getParentScope());
                }
                Object method = registry.findMethod(name);
                if (method != null) {
                    return new HostMethod(name, method, registry, getParentScope());
                }
            }
            return super.get(name, start);
        }

        @Override
        public void put(String name, Scriptable start, Object value) {
            if (registry != null) {
                PropertyRegistry.Entry entry = registry.find(name);
                if (entry != null) {
                    if ((entry.getFlags() & 2) != 0 && entry.getSetter() != null) {
                        entry.getSetter().set(target, toValue(value));
                    }
                    return;
                }
                ValueSetter[] event = registry.findEvent(name);
                if (event != null && event[0] != null) {
                    event[0].set(target, toValue(value));
                    return;
                }
            }
            super.put(name, start, value);
        }
    }

    /**
     * A method a binding publishes, called on a host object of that binding (else a TypeError,
     * Web IDL 3.7.6: the this value must implement the interface).
     */
    private final class HostMethod extends BaseFunction {
        private final String name;
        private final Object method;
        private final PropertyRegistry<Node2> registry;

        HostMethod(String name, Object method, PropertyRegistry<Node2> registry, Scriptable top) {
            this.name = name;
            this.method = method;
            this.registry = registry;
            setParentScope(top);
            setPrototype(ScriptableObject.getFunctionPrototype(top));
        }

        @Override
        public String getFunctionName() {
            return name;
        }

        @Override
        public Object call(Context cx, Scriptable callScope, Scriptable thisObj, Object[] args) {
            if (!(thisObj instanceof HostObject) || ((HostObject) thisObj).registry != registry) {
                throw ScriptRuntime.typeError("Illegal invocation of " + name);
            }
            Object self = ((Wrapper) thisObj).unwrap();
            PropertyValue[] params = new PropertyValue[args.length];
            for (int i = 0; i < args.length; i++) {
                params[i] = toValue(args[i]);
            }
            if (method instanceof MethodInvoker) {
                return toScript(((MethodInvoker) method).invoke(self, params), getParentScope());
            }
            if (method instanceof ValueSetter) {
                ((ValueSetter) method).set(self, params);
            }
            return Undefined.instance;
        }
    }
}
