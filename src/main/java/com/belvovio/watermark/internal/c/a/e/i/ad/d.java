package com.belvovio.watermark.internal.c.a.e.i.ad;

/**
 * The .NET Match of the e-mail engine: whether a pattern matched, and the text it matched.
 */
public class d
{
    private final boolean success;
    private final String value;

    d(boolean success, String value)
    {
        this.success = success;
        this.value = value;
    }

    /** The text matched, or an empty string when nothing matched. */
    public String c()
    {
        return value;
    }

    /** Whether the pattern matched (Match.Success). */
    public boolean d()
    {
        return success;
    }
}
