package com.belvovio.watermark.internal.c.a.s.internal.m7;

import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * The type operators of the binary presentation reader and the chart sheet writer (the .NET
 * <code>as</code>, <code>is</code>, unboxing and numeric conversions), under the names those files
 * call them by; the runtime's {@link TypeUtils} does the work.
 */
public final class g {
    private g() {
    }

    /** The value as the type, or null when it is not one (<code>as</code>). */
    public static <T> T do__2(Object value, Class<T> type) {
        return TypeUtils.as(value, type);
    }

    /** Whether the value is of the type (<code>is</code>). */
    public static boolean if__2(Object value, Class<?> type) {
        return TypeUtils.is(value, type);
    }

    /** Whether the value is of the type (<code>is</code>), as the disposal checks ask it. */
    public static boolean do__3(Object value, Class<?> type) {
        return TypeUtils.is(value, type);
    }

    /** The value converted to a 32-bit integer from a source of the type code. */
    public static int if__3(Object value, int typeCode) {
        return TypeUtils.convert(value, typeCode);
    }

    /** The value converted to a 64-bit integer from a source of the type code. */
    public static long try_(Object value, int typeCode) {
        return TypeUtils.toLong(value, typeCode);
    }

    /** The value converted to a 16-bit integer from a source of the type code (13 a real number). */
    public static short for__3(Object value, int typeCode) {
        return (short)TypeUtils.convert(value, typeCode);
    }

    /** The boxed value unboxed as the type. */
    public static <T> T int__2(Object value, Class<T> type) {
        return TypeUtils.unbox(value, type);
    }

    /** The value converted to a 32-bit integer from a source of the type code (6 a byte, 8 a 16-bit number, unsigned). */
    public static int new_(Object value, int typeCode) {
        return TypeUtils.convert(value, typeCode);
    }

    /** A byte boxed as its unsigned value (for formatting). */
    public static Object do__5(Byte value) {
        return Integer.valueOf(value.byteValue() & 0xFF);
    }
}
