/*
 * Runs script text in Mozilla Rhino and exposes host objects through ObjectHandler instances.
 * register collects handlers and global objects. Each execute or evaluate call builds a fresh
 * GlobalScope with the standard built-ins and evaluates the script in it. Reads and writes on the
 * scope or on a HostObject go through findMemberHandler, which walks from a handler up to the
 * handlers of its base types. getMember turns a method into a MemberFunction and a readable
 * property into a "get_" call, and putMember turns a write into a "set_" call.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.scripting;

import com.belvovio.watermark.internal.c.a.pd.internal.scriptbinding.GlobalObjectHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.scriptbinding.ObjectHandler;
import com.belvovio.watermark.internal.system.ObjectExtensions;
import com.belvovio.watermark.internal.system.Type;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

/**
 * Runs a script (ECMAScript, evaluated by Mozilla Rhino) against host objects. The registered
 * handlers give the members of the host objects by type; the handlers without a type and the
 * global objects give the members of the global object, beside the standard built-ins.
 */
public class ScriptEngine {
    private final List<ObjectHandler> handlers = new ArrayList<ObjectHandler>();
    private final List<GlobalObjectHandler> globals = new ArrayList<GlobalObjectHandler>();
    /**
     * Keyed by identity, so each host object gets one wrapper within a run; toScript fills it and
     * each run empties it when it ends.
     */
    private final Map<Object, HostObject> hostObjects = new IdentityHashMap<Object, HostObject>();

    public void register(ObjectHandler handler) {
        // Members are registered before the handler joins the list; ensureRegistered runs
        // registerMembers at most once, even for a handler registered twice.
        handler.ensureRegistered();
        handlers.add(handler);
    }

    public void register(GlobalObjectHandler global) {
        globals.add(global);
    }

    /** Evaluates the script; an error of the script is thrown as a RuntimeException. */
    public void execute(String script) {
        // Context.enter binds a Rhino context to this thread, and the finally block always pairs
        // it with Context.exit.
        Context cx = Context.enter();
        try {
            // A new scope per run means variables a script defines do not carry over to the next
            // run.
            GlobalScope scope = new GlobalScope();
            cx.initStandardObjects(scope, false);
            cx.evaluateString(scope, script, "script", 1, null);
        } finally {
            hostObjects.clear();
            Context.exit();
        }
    }

    /**
     * Evaluates the script and returns the value of its last statement: a string, number or
     * boolean as its Java value, a host object as the object it wraps, undefined and null as null.
     * An error of the script is thrown as a RuntimeException.
     */
    public Object evaluate(String script) {
        Context cx = Context.enter();
        try {
            GlobalScope scope = new GlobalScope();
            cx.initStandardObjects(scope, false);
            Object result = cx.evaluateString(scope, script, "script", 1, null);
            if (result instanceof Wrapper) {
                result = ((Wrapper) result).unwrap();
            }
            if (result == null || result instanceof Undefined) {
                return null;
            }
            // Any CharSequence comes back as a String; other values are returned as Rhino gives
            // them.
            return result instanceof CharSequence ? result.toString() : result;
        } finally {
            hostObjects.clear();
            Context.exit();
        }
    }

    /** The handler of the type, else of its nearest supertype that has one; null when none. */
    ObjectHandler findHandler(Type type) {
        if (type == null) {
            return null;
        }
        // Walks the Java superclass chain upward and, at each class, takes the first registered
        // handler whose handled type has exactly that class. A subclass without a handler of its
        // own is therefore served by its base class's handler; interfaces are not searched.
        for (Class<?> c = type.getJavaClass(); c != null; c = c.getSuperclass()) {
            for (ObjectHandler handler : handlers) {
                Type handled = handler.getHandledType();
                if (handled != null && handled.getJavaClass() == c) {
                    return handler;
                }
            }
        }
        return null;
    }

    private ObjectHandler findMemberHandler(ObjectHandler handler, String name) {
        ObjectHandler h = handler;
        int depth = 0;
        // Moves to the handler of each base type and checks at most 16 handlers, so a chain of
        // base types that loops back still ends with null.
        while (h != null && depth++ < 16) {
            if (h.hasProperty(name) || h.hasMethod(name)) {
                return h;
            }
            h = findHandler(h.getMembersBaseType());
        }
        return null;
    }

    /**
     * Turns a handler's result into a Rhino value: null becomes undefined, an item array becomes a
     * new script array with each item converted in turn, a host object becomes its cached
     * HostObject, and a script value passes through unchanged.
     */
    Object toScript(JsValue value, Scriptable scope) {
        if (value == null) {
            return Undefined.instance;
        }
        if (value.getItems() != null) {
            JsValue[] items = value.getItems();
            Object[] converted = new Object[items.length];
            for (int i = 0; i < items.length; i++) {
                converted[i] = toScript(items[i], scope);
            }
            return Context.getCurrentContext().newArray(scope, converted);
        }
        if (value.getValue() == null) {
            Object host = value.getHost();
            if (host == null) {
                return null;
            }
            HostObject wrapper = hostObjects.get(host);
            if (wrapper == null) {
                // The type passed to wrap takes precedence over the object's own type. When
                // findHandler gives null, the wrapper has no handled members and falls back to
                // ordinary properties.
                Type type = value.getHostType() != null ? value.getHostType() : ObjectExtensions.getType(host);
                wrapper = new HostObject(scope, host, findHandler(type));
                hostObjects.put(host, wrapper);
            }
            return wrapper;
        }
        return value.getValue();
    }

    private JsValue[] fromScript(Object[] args) {
        JsValue[] values = new JsValue[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = JsValue.fromScript(args[i]);
        }
        return values;
    }

    /** A member function: the handler's method run on the object it is read from. */
    private final class MemberFunction extends BaseFunction {
        private final ObjectHandler handler;
        private final String name;
        private final JsValue self;

        MemberFunction(Scriptable scope, ObjectHandler handler, String name, JsValue self) {
            this.handler = handler;
            this.name = name;
            this.self = self;
            setParentScope(scope);
            setPrototype(ScriptableObject.getFunctionPrototype(scope));
        }

        @Override
        public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
            // The call's own this is ignored: the method runs on the object it was read from, with
            // its arguments converted to JsValue and its result converted back.
            return toScript(handler.call(name, self, fromScript(args)), scope);
        }

        @Override
        public String getFunctionName() {
            return name;
        }
    }

    private Object getMember(Scriptable scope, ObjectHandler handler, String name, JsValue self) {
        ObjectHandler owner = findMemberHandler(handler, name);
        if (owner == null) {
            // The sentinel, unlike undefined, tells the caller that no handler owns the name, so
            // ordinary properties are looked up instead.
            return NOT_FOUND_MARK;
        }
        if (owner.hasMethod(name)) {
            return new MemberFunction(scope, owner, name, self);
        }
        if (owner.canGet(name)) {
            return toScript(owner.call("get_" + name, self, new JsValue[0]), scope);
        }
        return Undefined.instance;
    }

    private boolean putMember(Scriptable scope, ObjectHandler handler, String name, JsValue self, Object value) {
        ObjectHandler owner = findMemberHandler(handler, name);
        if (owner == null) {
            return false;
        }
        // A write to a property that is not writable is dropped but still counts as handled, so it
        // is not stored as an ordinary property either.
        if (owner.canSet(name)) {
            owner.call("set_" + name, self, new JsValue[] {JsValue.fromScript(value)});
        }
        return true;
    }

    private static final Object NOT_FOUND_MARK = new Object();

    /** A host object as the script sees it. */
    private final class HostObject extends ScriptableObject implements Wrapper {
        private final Object host;
        private final ObjectHandler handler;

        HostObject(Scriptable scope, Object host, ObjectHandler handler) {
            this.host = host;
            this.handler = handler;
            setParentScope(scope);
            setPrototype(ScriptableObject.getObjectPrototype(scope));
        }

        @Override
        public String getClassName() {
            return "Object";
        }

        @Override
        public Object unwrap() {
            return host;
        }

        @Override
        public boolean has(String name, Scriptable start) {
            return findMemberHandler(handler, name) != null || super.has(name, start);
        }

        @Override
        public Object get(String name, Scriptable start) {
            // self wraps this HostObject, so a handler gets the host object back through
            // getHostObject.
            Object member = getMember(getParentScope(), handler, name, JsValue.fromScript(this));
            return member == NOT_FOUND_MARK ? super.get(name, start) : member;
        }

        @Override
        public void put(String name, Scriptable start, Object value) {
            // Only names that no handler owns are stored as ordinary properties of the wrapper.
            if (!putMember(getParentScope(), handler, name, JsValue.fromScript(this), value)) {
                super.put(name, start, value);
            }
        }
    }

    /** The global object: the handlers without a type and the global objects. */
    private final class GlobalScope extends ScriptableObject {
        @Override
        public String getClassName() {
            return "global";
        }

        /**
         * Handlers with no handled type serve the global object; the first one in registration
         * order that has the name wins.
         */
        private ObjectHandler globalHandler(String name) {
            for (ObjectHandler handler : handlers) {
                if (handler.getHandledType() == null && (handler.hasProperty(name) || handler.hasMethod(name))) {
                    return handler;
                }
            }
            return null;
        }

        private GlobalObjectHandler globalObject(String name) {
            for (GlobalObjectHandler global : globals) {
                if (name.equals(global.getName())) {
                    return global;
                }
            }
            return null;
        }

        @Override
        public boolean has(String name, Scriptable start) {
            // Handler members come first, then named global objects, then properties set by the
            // script or the built-ins.
            return globalHandler(name) != null || globalObject(name) != null || super.has(name, start);
        }

        @Override
        public Object get(String name, Scriptable start) {
            ObjectHandler handler = globalHandler(name);
            if (handler != null) {
                return getMember(this, handler, name, JsValue.getUndefined());
            }
            GlobalObjectHandler global = globalObject(name);
            if (global != null) {
                Object value = global.getValue();
                // Converting through toScript gives the same wrapper on each read in one run; a
                // null value reads as script null.
                return toScript(JsValue.wrap(value, value == null ? null : ObjectExtensions.getType(value)), this);
            }
            return super.get(name, start);
        }

        @Override
        public void put(String name, Scriptable start, Object value) {
            ObjectHandler handler = globalHandler(name);
            // A name that no global handler owns, including a global object's name, is stored as
            // an ordinary property of the scope.
            if (handler == null || !putMember(this, handler, name, JsValue.getUndefined(), value)) {
                super.put(name, start, value);
            }
        }
    }
}
