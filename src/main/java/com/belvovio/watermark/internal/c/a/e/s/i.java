package com.belvovio.watermark.internal.c.a.e.s;

/**
 * The .NET System.Enum of the e-mail engine, under the short name its callers use:
 * {@code a(enumType, value)} is Enum.IsDefined.
 */
public final class i
{
    private i()
    {
    }

    /** Whether the enum type holds a constant of the value (a boxed integer) or of the name (a string). */
    public static boolean a(Class<?> enumType, Object value)
    {
        return com.belvovio.watermark.internal.system.Enum.isDefined(enumType, value);
    }
}
