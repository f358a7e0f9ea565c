package com.belvovio.watermark.internal.c.a.e.i.k;

/**
 * The .NET CultureTypes flags: which cultures a list of cultures takes.
 */
public final class c
{
    /** Neutral cultures (a language only). */
    public static final int dWk = 1;

    /** Specific cultures (a language and a region). */
    public static final int dWl = 2;

    /** All cultures: neutral, specific and the invariant culture. */
    public static final int dWm = 7;

    private c()
    {
    }
}
