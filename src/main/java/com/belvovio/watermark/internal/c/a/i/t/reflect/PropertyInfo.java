package com.belvovio.watermark.internal.c.a.i.t.reflect;

/**
 * A property (.NET {@code PropertyInfo}): its get accessor, its set accessor, or both; either may be
 * missing.
 */
public class PropertyInfo {
    private final MethodInfo getMethod;
    private final MethodInfo setMethod;
    private final int bindingFlags;

    public PropertyInfo(MethodInfo getMethod, MethodInfo setMethod, int bindingFlags) {
        this.getMethod = getMethod;
        this.setMethod = setMethod;
        this.bindingFlags = bindingFlags;
    }

    /** The accessor's name less its get or set prefix. */
    public String getName() {
        return (getMethod != null ? getMethod : setMethod).getName().substring(3);
    }

    public MethodInfo getGetMethod() {
        return getMethod;
    }

    public MethodInfo getSetMethod() {
        return setMethod;
    }

    public int getBindingFlags() {
        return bindingFlags;
    }
}
