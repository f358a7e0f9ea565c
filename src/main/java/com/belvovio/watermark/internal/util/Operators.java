package com.belvovio.watermark.internal.util;

/** The casts and type tests of {@link TypeUtils}, under the name this code calls them by. */
public final class Operators extends TypeUtils {
    private Operators() {
    }

    /** A .NET (int) cast of a double: toward zero. */
    public static int toInt(double value) {
        return (int) value;
    }

    /** Whether the value is of the type (.NET is): false for null. */
    public static boolean isTypeOf(Object value, Class<?> type) {
        return type.isInstance(value);
    }

    public static <T> T unboxAs(Object value, Class<T> type) {
        return TypeConverter.unboxAs(value, type);
    }
}
