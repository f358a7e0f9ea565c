package com.belvovio.watermark.internal.c.a.pd.internal.marshal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The bytes a value of a type takes, as .NET Marshal.SizeOf gives it: 1 for byte, 2 for short and
 * char, 4 for int, float and boolean (a Win32 BOOL), 8 for long and double; a structure takes the
 * sum of its instance fields; any other reference 8.
 */
public final class TypeSize {
    private TypeSize() {
    }

    public static long of(Class<?> type) {
        if (type == byte.class || type == Byte.class) {
            return 1;
        }
        if (type == short.class || type == Short.class || type == char.class || type == Character.class) {
            return 2;
        }
        if (type == int.class || type == Integer.class || type == float.class || type == Float.class
                || type == boolean.class || type == Boolean.class) {
            return 4;
        }
        if (type == long.class || type == Long.class || type == double.class || type == Double.class) {
            return 8;
        }
        if (com.belvovio.watermark.internal.system.Struct.class.isAssignableFrom(type)) {
            long size = 0;
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        size += of(field.getType());
                    }
                }
            }
            return size;
        }
        return 8;
    }
}
