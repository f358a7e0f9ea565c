package com.belvovio.watermark.internal.c.a.pd.internal.scripting;

import com.belvovio.watermark.internal.system.Type;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

/**
 * A value passed between a script and its host handlers: a script value (string, number,
 * boolean, undefined, object), a host object with the type whose handler gives its members, or
 * an array of values. The conversions follow ECMAScript (ToString, ToNumber, ToInt32, ToBoolean,
 * typeof) as the engine computes them, but for an array, whose number is its length (the handlers
 * read an array argument's count so and then its items by index).
 */
public final class JsValue {
    private static final JsValue UNDEFINED = new JsValue(Undefined.instance, null, null, null);

    private final Object value;
    private final Object hostObject;
    private final Type hostType;
    private final JsValue[] items;

    private JsValue(Object value, Object hostObject, Type hostType, JsValue[] items) {
        this.value = value;
        this.hostObject = hostObject;
        this.hostType = hostType;
        this.items = items;
    }

    public static JsValue getUndefined() {
        return UNDEFINED;
    }

    public static JsValue fromString(String value) {
        return value == null ? UNDEFINED : new JsValue(value, null, null, null);
    }

    public static JsValue fromNumber(double value) {
        return new JsValue(Double.valueOf(value), null, null, null);
    }

    /** A host object whose members come from the handler of the given type. */
    public static JsValue wrap(Object hostObject, Type type) {
        return new JsValue(null, hostObject, type, null);
    }

    public static JsValue fromArray(JsValue[] items) {
        return new JsValue(null, null, null, items);
    }

    static JsValue fromScript(Object value) {
        if (value == null || value instanceof Undefined) {
            return UNDEFINED;
        }
        return new JsValue(value, null, null, null);
    }

    Object getValue() {
        return value;
    }

    Type getHostType() {
        return hostType;
    }

    JsValue[] getItems() {
        return items;
    }

    Object getHost() {
        return hostObject;
    }

    /** The host object behind the value; null for a plain script value. */
    public Object getHostObject() {
        if (hostObject != null) {
            return hostObject;
        }
        if (value instanceof Wrapper) {
            return ((Wrapper) value).unwrap();
        }
        return null;
    }

    /** The typeof name of the value ("undefined", "string", "number", "boolean", "object"...). */
    public String getTypeName() {
        if (value == null) {
            return "object";
        }
        return ScriptRuntime.typeof(value);
    }

    /** The value's property of the given key, as script element access. */
    public JsValue get(JsValue key) {
        Object k = key.value != null ? key.value : key.getHostObject();
        return fromScript(ScriptRuntime.getObjectElem(value, k, Context.getCurrentContext()));
    }

    public double toNumber() {
        if (items != null) {
            return items.length;
        }
        if (value instanceof NativeArray) {
            return ((NativeArray) value).getLength();
        }
        if (value == null) {
            return Double.NaN;
        }
        return Context.toNumber(value);
    }

    public int toInt32() {
        if (items != null || value instanceof NativeArray) {
            return (int) toNumber();
        }
        if (value == null) {
            return 0;
        }
        return ScriptRuntime.toInt32(value);
    }

    public boolean toBoolean() {
        if (value == null) {
            return true;
        }
        return Context.toBoolean(value);
    }

    @Override
    public String toString() {
        if (value == null) {
            return hostObject != null ? String.valueOf(hostObject) : "";
        }
        return Context.toString(value);
    }
}
