package com.belvovio.watermark.internal.c.a.e.internal.runtime;

/**
 * The value conversions of the e-mail engine (.NET Convert and Nullable) under the names its
 * files call; the numeric ones run through the runtime's casts by .NET TypeCode.
 */
public final class Conversions
{
    private Conversions()
    {
    }

    /** The runtime type of the class (typeof). */
    public static com.belvovio.watermark.internal.system.Type typeOf(Class<?> type)
    {
        return com.belvovio.watermark.internal.system.TypeFactory.fromClass(type);
    }

    /** The value of the TypeCode as a long (Convert.ToInt64). */
    public static long toInt64(Object value, int typeCode)
    {
        return com.belvovio.watermark.internal.c.a.ms.delegates.Conversions.castToInt64(value, typeCode);
    }

    /** The value of the TypeCode as a double (Convert.ToDouble). */
    public static double toDouble(Object value, int typeCode)
    {
        return com.belvovio.watermark.internal.c.a.ms.delegates.Conversions.castToDouble(value, typeCode);
    }

    /** The value, or the default where it has none (Nullable.GetValueOrDefault). */
    public static <T> T valueOrDefault(T value, T defaultValue)
    {
        return value != null ? value : defaultValue;
    }
}
