package com.belvovio.watermark.internal.c.a.e.i.b;

/**
 * The .NET Object's static comparisons of the e-mail engine.
 */
public final class c
{
    private c()
    {
    }

    /** Object.Equals(a, b): both null, or the first equal to the second. */
    public static boolean a(Object first, Object second)
    {
        if (first == second)
            return true;
        if (first == null || second == null)
            return false;
        return first.equals(second);
    }

    /** Object.ReferenceEquals(a, b). */
    public static boolean b(Object first, Object second)
    {
        return first == second;
    }
}
