package com.belvovio.watermark.internal.c.a.e.i.b;

/**
 * The .NET Math members of the e-mail engine that its files call.
 */
public final class t
{
    private t()
    {
    }

    /** The absolute value (Math.Abs). */
    public static int a(int value)
    {
        return Math.abs(value);
    }

    /** The larger of the two values (Math.Max). */
    public static int a(int value1, int value2)
    {
        return Math.max(value1, value2);
    }
}
