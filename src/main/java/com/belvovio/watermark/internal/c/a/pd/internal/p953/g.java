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

    /**
     * The boxed value of the .NET type code given (5 SByte, 6 Byte, 7 Int16, 8 UInt16, 9 Int32, 10
     * UInt32, 11 Int64, 12 UInt64, 13 Single, 14 Double) cast to Int32 as C# casts: a Byte or
     * UInt16 read unsigned, a floating value truncated toward zero, wider integers keeping their
     * low 32 bits.
     */
    public static int m5(Object value, int typeCode) {
        if (value == null) {
            throw new NullPointerException("value");
        }
        Number number = value instanceof Character ? Integer.valueOf((Character) value) : (Number) value;
        switch (typeCode) {
            case 6:
                return number.intValue() & 0xFF;
            case 8:
                return number.intValue() & 0xFFFF;
            case 13:
            case 14:
                double d = number.doubleValue();
                if (Double.isNaN(d)) {
                    return Integer.MIN_VALUE;
                }
                return (int) (long) d;
            default:
                return (int) number.longValue();
        }
    }
}
