package com.belvovio.watermark.internal.c.a.e.i.b;

/**
 * Object comparisons of the e-mail engine, under the short names its files call.
 */
public final class c
{
    private c()
    {
    }

    /** Whether the two objects are equal: both null, or the first equals the second. */
    public static boolean a(Object first, Object second)
    {
        if (first == second)
            return true;
        if (first == null || second == null)
            return false;
        return first.equals(second);
    }

    /** Whether the two references are the same object. */
    public static boolean b(Object first, Object second)
    {
        return first == second;
    }
}
