package com.belvovio.watermark.internal.drawing.graphics.system.arrays;

/**
 * Object helpers: the runtime class of a value, identity and null-safe equality.
 */
public final class ObjectUtil {
    private ObjectUtil() {
    }

    public static Class<?> getType(Object value) {
        return value.getClass();
    }

    public static Class<?> getTypeInfo(Object value) {
        return value.getClass();
    }

    public static boolean referenceEquals(Object a, Object b) {
        return a == b;
    }

    /**
     * True when both are null or a.equals(b).
     */
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEqual(Object a, Object b) {
        return areEqual(a, b);
    }

    public static int identityHash(Object value) {
        return System.identityHashCode(value);
    }
}
