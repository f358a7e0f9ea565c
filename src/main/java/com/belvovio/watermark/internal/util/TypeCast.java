package com.belvovio.watermark.internal.util;

/**
 * Checked casts of the page and shape code: {@code asType} gives the value as the type or null
 * where it is not one (C#'s {@code as}); {@code cast} throws there (a C# cast).
 */
public final class TypeCast {
    private TypeCast() {
    }

    /** The value as the type, or null where it is null or not of the type. */
    public static <T> T asType(Object value, Class<T> type) {
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /** The value as the type; null stays null, a value of another type throws. */
    public static <T> T cast(Object value, Class<T> type) {
        if (value == null) {
            return null;
        }
        if (!type.isInstance(value)) {
            throw new ClassCastException("Cannot cast " + value.getClass().getName() + " to " + type.getName());
        }
        return type.cast(value);
    }

    /** True where the value is of the type. */
    public static boolean isType(Object value, Class<?> type) {
        return type.isInstance(value);
    }
}
