package com.belvovio.watermark.internal.c.a.e.i.ad;

/**
 * The .NET Regex members of the e-mail engine that its files call, over java.util.regex (whose
 * syntax covers the .NET patterns' common constructs).
 */
public final class f
{
    private f()
    {
    }

    /** Whether the pattern matches somewhere in the input (Regex.IsMatch). */
    public static boolean e(String input, String pattern)
    {
        return java.util.regex.Pattern.compile(pattern).matcher(input).find();
    }
}
