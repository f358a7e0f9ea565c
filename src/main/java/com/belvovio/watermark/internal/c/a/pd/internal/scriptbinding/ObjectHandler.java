package com.belvovio.watermark.internal.c.a.pd.internal.scriptbinding;

import com.belvovio.watermark.internal.c.a.pd.internal.scripting.JsValue;
import com.belvovio.watermark.internal.system.Type;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Gives script objects of one host type their members. A property registered with mode 1 can be
 * read (the handler is invoked with "get_" and the name), with mode 2 written ("set_" and the
 * name, the value as the one argument), with 3 both; a method is invoked under its own name with
 * the call's arguments. Members not registered here are looked up in the handler of the base
 * type.
 */
public abstract class ObjectHandler {
    public static final int PROPERTY_GET = 1;
    public static final int PROPERTY_SET = 2;

    private final Map<String, Integer> properties = new LinkedHashMap<String, Integer>();
    private final Set<String> methods = new LinkedHashSet<String>();
    private boolean registered;

    /** The host type whose objects this handler serves; null for the global object. */
    public abstract Type getHandledType();

    public abstract void registerMembers();

    protected abstract JsValue invoke(String name, JsValue self, JsValue[] args);

    /** The type whose handler gives the members not registered here; none by default. */
    protected Type getBaseType() {
        return null;
    }

    protected void registerProperty(String name, int mode) {
        properties.put(name, Integer.valueOf(mode));
    }

    protected void registerMethod(String name) {
        methods.add(name);
    }

    /** Registers the members once, when the handler is given to an engine. */
    public final void ensureRegistered() {
        if (!registered) {
            registered = true;
            registerMembers();
        }
    }

    public final boolean canGet(String name) {
        Integer mode = properties.get(name);
        return mode != null && (mode.intValue() & PROPERTY_GET) != 0;
    }

    public final boolean canSet(String name) {
        Integer mode = properties.get(name);
        return mode != null && (mode.intValue() & PROPERTY_SET) != 0;
    }

    public final boolean hasProperty(String name) {
        return properties.containsKey(name);
    }

    public final boolean hasMethod(String name) {
        return methods.contains(name);
    }

    public final Set<String> getMethodNames() {
        return methods;
    }

    public final Set<String> getPropertyNames() {
        return properties.keySet();
    }

    /** Runs a member for the engine: "get_"/"set_" and a property name, or a method name. */
    public final JsValue call(String name, JsValue self, JsValue[] args) {
        return invoke(name, self, args);
    }

    public final Type getMembersBaseType() {
        return getBaseType();
    }

    protected static JsValue fromString(String value) {
        return JsValue.fromString(value);
    }

    protected static JsValue fromNumber(double value) {
        return JsValue.fromNumber(value);
    }

    protected static JsValue fromArray(JsValue[] items) {
        return JsValue.fromArray(items);
    }

    protected static JsValue getUndefined() {
        return JsValue.getUndefined();
    }

    protected static JsValue wrap(Object hostObject, Type type) {
        return JsValue.wrap(hostObject, type);
    }
}
