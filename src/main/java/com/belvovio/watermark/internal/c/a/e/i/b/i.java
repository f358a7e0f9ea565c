package com.belvovio.watermark.internal.c.a.e.i.b;

/**
 * The .NET StringComparer of the e-mail engine: compares strings ordinally, with or without case.
 */
public class i implements com.belvovio.watermark.internal.c.a.e.s.collections.generic.f<String>
{
    private final boolean ignoreCase;

    public i(boolean ignoreCase)
    {
        this.ignoreCase = ignoreCase;
    }

    @Override
    public boolean equals(String x, String y)
    {
        if (x == null || y == null)
            return x == y;
        return ignoreCase ? x.equalsIgnoreCase(y) : x.equals(y);
    }
}
