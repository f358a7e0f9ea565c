package com.belvovio.watermark.internal.drawing.graphics.system.conversion;

/**
 * Relations between primitive types and their boxes.
 */
public final class PrimitiveTypes {
    private static final Class<?>[] PRIMITIVES = {boolean.class, byte.class, char.class, short.class, int.class, long.class, float.class, double.class};
    private static final Class<?>[] BOXES = {Boolean.class, Byte.class, Character.class, Short.class, Integer.class, Long.class, Float.class, Double.class};

    private PrimitiveTypes() {
    }

    /**
     * The primitive type boxed by type, or null when type is no box.
     */
    public static Class<?> getUnboxedType(Class<?> type) {
        for (int i = 0; i < BOXES.length; i++) {
            if (BOXES[i] == type) {
                return PRIMITIVES[i];
            }
        }
        return null;
    }

    public static boolean areSameType(Class<?> a, Class<?> b) {
        return a == b;
    }

    /**
     * True when a value of type from (primitive or box) converts to type to (primitive or box)
     * by identity or a widening primitive conversion; false for any other type.
     */
    public static boolean canWiden(Class<?> from, Class<?> to) {
        Class<?> source = from.isPrimitive() ? from : getUnboxedType(from);
        Class<?> target = to.isPrimitive() ? to : getUnboxedType(to);
        if (source == null || target == null) {
            return false;
        }
        if (source == target) {
            return true;
        }
        if (source == boolean.class || target == boolean.class) {
            return false;
        }
        if (source == char.class) {
            return target == int.class || target == long.class || target == float.class || target == double.class;
        }
        if (target == char.class) {
            return false;
        }
        return rank(source) < rank(target);
    }

    private static int rank(Class<?> type) {
        if (type == byte.class) {
            return 0;
        }
        if (type == short.class) {
            return 1;
        }
        if (type == int.class) {
            return 2;
        }
        if (type == long.class) {
            return 3;
        }
        if (type == float.class) {
            return 4;
        }
        return 5;
    }
}
