package com.belvovio.watermark.internal.core.engine.shared.internal.support;

/**
 * Object helpers: identity, null-safe equality and the runtime class of a value.
 */
public final class ObjectExt {
    private ObjectExt() {
    }

    public static boolean referenceEquals(Object a, Object b) {
        return a == b;
    }

    /**
     * True when both are null or a.equals(b).
     */
    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static Class<?> typeOf(Object value) {
        return value.getClass();
    }
}
