package com.belvovio.watermark.internal.c.a.pd.internal.scriptbinding;

/**
 * A named property of the script's global object that holds one host object; the object's
 * members come from the handler registered for its type.
 */
public class GlobalObjectHandler {
    private final String name;
    private final Object value;

    public GlobalObjectHandler(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
