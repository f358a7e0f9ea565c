package com.belvovio.watermark.internal.drawing.graphics.core.memory;

/**
 * The bytes a value of a primitive type (or its box) takes in an array; a reference takes 8.
 */
public final class TypeSizes {
    private TypeSizes() {
    }

    public static int sizeOf(Class<?> type) {
        if (type == byte.class || type == Byte.class || type == boolean.class || type == Boolean.class) {
            return 1;
        }
        if (type == short.class || type == Short.class || type == char.class || type == Character.class) {
            return 2;
        }
        if (type == int.class || type == Integer.class || type == float.class || type == Float.class) {
            return 4;
        }
        return 8;
    }
}
