package com.belvovio.watermark.internal.common.ported.ms.core;

/**
 * The box class of each primitive type and the primitive type of each box class.
 */
public final class BoxingUtils {
    private static final Class<?>[][] PAIRS = {
            { boolean.class, Boolean.class },
            { byte.class, Byte.class },
            { char.class, Character.class },
            { short.class, Short.class },
            { int.class, Integer.class },
            { long.class, Long.class },
            { float.class, Float.class },
            { double.class, Double.class },
            { void.class, Void.class } };

    private BoxingUtils() {
    }

    /** The box class of a primitive type (Integer for int), or null for any other class. */
    public static Class<?> getBoxedClass(Class<?> type) {
        for (Class<?>[] pair : PAIRS) {
            if (pair[0] == type) {
                return pair[1];
            }
        }
        return null;
    }

    /** The primitive type of a box class (int for Integer), or null for any other class. */
    public static Class<?> getUnboxedClass(Class<?> type) {
        for (Class<?>[] pair : PAIRS) {
            if (pair[1] == type) {
                return pair[0];
            }
        }
        return null;
    }
}
