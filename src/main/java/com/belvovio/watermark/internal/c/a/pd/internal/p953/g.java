package com.belvovio.watermark.internal.c.a.pd.internal.p953;

/**
 * The .NET operators on objects: boxing, the 'as' cast, the 'is' test and unboxing.
 */
public final class g {
    private g() {
    }

    /** The value boxed as an object (a null nullable stays null). */
    public static Object m1(Object value) {
        return value;
    }

    /** The 'as' cast: the value as that type, or null where it is not one. */
    public static <T> T m1(Object value, Class<T> type) {
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /** The 'is' test: whether the value is a non-null instance of that type. */
    public static boolean m2(Object value, Class<?> type) {
        return type.isInstance(value);
    }

    /** The unboxing cast: the value as that type (a primitive type takes its box), throwing where it is not one. */
    @SuppressWarnings("unchecked")
    public static <T> T m4(Object value, Class<T> type) {
        if (value == null) {
            throw new NullPointerException("value");
        }
        Class<?> box = type;
        if (type.isPrimitive()) {
            box = java.lang.invoke.MethodType.methodType(type).wrap().returnType();
        }
        return (T) box.cast(value);
    }
}
