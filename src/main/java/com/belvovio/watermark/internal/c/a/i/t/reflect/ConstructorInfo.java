package com.belvovio.watermark.internal.c.a.i.t.reflect;

import java.lang.reflect.Constructor;

/**
 * A constructor of a type (.NET {@code ConstructorInfo}) with the binding flags it was found under.
 */
public class ConstructorInfo {
    private final Constructor constructor;
    private final int bindingFlags;

    public ConstructorInfo(Constructor constructor, int bindingFlags) {
        this.constructor = constructor;
        this.bindingFlags = bindingFlags;
    }

    public String getName() {
        return constructor.getName();
    }

    public int getBindingFlags() {
        return bindingFlags;
    }
}
