package com.belvovio.watermark.internal.c.a.pd.internal.processing;

/**
 * Estimates the bytes of buffers: an element's size as .NET's sizeof gives it for the type.
 */
public final class MemoryEstimator {
    private MemoryEstimator() {
    }

    /**
     * The bytes of a buffer of the count of elements of the type.
     */
    public static long estimate(int count, Class<?> type) {
        return (long) count * sizeOf(type);
    }

    /**
     * The bytes of one value of the type: 1 for byte and boolean, 2 for short and char, 4 for int
     * and float, 8 for long and double; a reference for any other type (8).
     */
    public static int sizeOf(Class<?> type) {
        if (type == Byte.class || type == byte.class || type == Boolean.class || type == boolean.class) {
            return 1;
        }
        if (type == Short.class || type == short.class || type == Character.class || type == char.class) {
            return 2;
        }
        if (type == Integer.class || type == int.class || type == Float.class || type == float.class) {
            return 4;
        }
        return 8;
    }
}
