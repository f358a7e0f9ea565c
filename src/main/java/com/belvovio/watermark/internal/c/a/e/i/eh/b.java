package com.belvovio.watermark.internal.c.a.e.i.eh;

/**
 * Casts and conversions of the e-mail engine, under the short names its files call.
 * An {@code int} second argument is the .NET TypeCode of the value passed; the name of the
 * method gives the type returned.
 */
public final class b
{
    private b()
    {
    }

    /** The value as the type, or null when it is not one ("as" cast). */
    public static <T> T a(Object value, Class<T> type)
    {
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /** The value, or the fallback when the value is null (the ?? operator). */
    public static <T> T a(T value, T fallback)
    {
        return value != null ? value : fallback;
    }

    /** The value boxed as an object. */
    public static Object a(Object value)
    {
        return value;
    }

    /** The number as a byte. */
    public static byte a(Object value, int typeCode)
    {
        return ((Number) value).byteValue();
    }

    /** Whether the value is of the type ("is" test). */
    public static boolean b(Object value, Class<?> type)
    {
        return type.isInstance(value);
    }

    /** The number as an unsigned 16-bit value. */
    public static int c(Object value, int typeCode)
    {
        return ((Number) value).intValue() & 0xFFFF;
    }

    /** The number as a 32-bit integer. */
    public static int d(Object value, int typeCode)
    {
        return ((Number) value).intValue();
    }

    /** The value cast to the type (a hard cast). */
    @SuppressWarnings("unchecked")
    public static <T> T d(Object value, Class<T> type)
    {
        return (T) value;
    }

    /** The number as an unsigned 32-bit value. */
    public static long e(Object value, int typeCode)
    {
        return ((Number) value).longValue() & 0xFFFFFFFFL;
    }

    /** The number as a 64-bit integer. */
    public static long f(Object value, int typeCode)
    {
        return ((Number) value).longValue();
    }

    /** The number as a character. */
    public static char k(Object value, int typeCode)
    {
        return (char) ((Number) value).intValue();
    }

    /** The number as a double. */
    public static double n(Object value, int typeCode)
    {
        return ((Number) value).doubleValue();
    }
}
