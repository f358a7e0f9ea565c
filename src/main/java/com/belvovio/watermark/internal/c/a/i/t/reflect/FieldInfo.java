package com.belvovio.watermark.internal.c.a.i.t.reflect;

import java.lang.reflect.Field;

/**
 * A field of a type (.NET {@code FieldInfo}) with the binding flags it was found under.
 */
public class FieldInfo {
    private final Field field;
    private final int bindingFlags;

    public FieldInfo(Field field, int bindingFlags) {
        this.field = field;
        this.bindingFlags = bindingFlags;
    }

    public String getName() {
        return field.getName();
    }

    public int getBindingFlags() {
        return bindingFlags;
    }
}
