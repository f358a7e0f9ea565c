package com.belvovio.watermark.internal.vendor.engine.pdf.internal.ms.System;

import com.belvovio.watermark.internal.system.Decimal;

/**
 * The .NET Array statics over Java arrays.
 */
public final class Arrays {
    private Arrays() {
    }

    /**
     * Array.Resize: a new array of that length holding the old elements; slots past them take the
     * element type's default value (zero for a decimal or a number, false, '\0', null for a
     * reference type).
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] resize(T[] array, int newSize) {
        if (newSize < 0) {
            throw new IllegalArgumentException("newSize");
        }
        T[] resized = java.util.Arrays.copyOf(array, newSize);
        Object value = defaultValue(array.getClass().getComponentType());
        for (int i = array.length; i < newSize; i++) {
            resized[i] = (T) value;
        }
        return resized;
    }

    /**
     * Array.Clone: a shallow copy of the array.
     */
    public static <T> T[] copy(T[] array) {
        return array.clone();
    }

    private static Object defaultValue(Class<?> type) {
        if (type == Decimal.class) {
            return Decimal.zero;
        }
        if (type == Integer.class) {
            return 0;
        }
        if (type == Long.class) {
            return 0L;
        }
        if (type == Double.class) {
            return 0.0;
        }
        if (type == Float.class) {
            return 0.0f;
        }
        if (type == Short.class) {
            return (short) 0;
        }
        if (type == Byte.class) {
            return (byte) 0;
        }
        if (type == Boolean.class) {
            return Boolean.FALSE;
        }
        if (type == Character.class) {
            return '\0';
        }
        return null;
    }
}
