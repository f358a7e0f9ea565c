package com.belvovio.watermark.internal.c.a.pd.internal.script;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An object (ECMA-262 6.1.7): its own properties in the order they were made, and the object it
 * inherits from.
 */
public class ObjectValue extends ThisValue {
    private final ObjectValue prototype;
    private final Map<String, ScriptValue> properties = new LinkedHashMap<String, ScriptValue>();

    public ObjectValue(ObjectValue prototype) {
        this.prototype = prototype;
    }

    public ObjectValue getPrototype() {
        return prototype;
    }

    /**
     * Sets the object's own property.
     */
    public void put(String name, ScriptValue value) {
        properties.put(name, value);
    }

    /**
     * The property of that name, own or inherited; undefined where there is none.
     */
    public ScriptValue getProperty(String name) {
        for (ObjectValue o = this; o != null; o = o.prototype) {
            ScriptValue value = o.properties.get(name);
            if (value != null) {
                return value;
            }
        }
        return UndefinedValue.INSTANCE;
    }

    @Override
    public double toNumber() {
        return org.mozilla.javascript.ScriptRuntime.toNumber(toString());
    }

    @Override
    public String getClassName() {
        return "Object";
    }

    @Override
    public String toString() {
        return "[object " + getClassName() + "]";
    }
}
