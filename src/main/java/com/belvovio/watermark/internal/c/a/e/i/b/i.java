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

    /** The hash code that agrees with the comparison (of the upper-case text where case is ignored). */
    @Override
    public int hashCode(String obj)
    {
        if (obj == null)
            return 0;
        return ignoreCase ? obj.toUpperCase(java.util.Locale.ROOT).hashCode() : obj.hashCode();
    }

    /** The comparer of names that ignores case (StringComparer.OrdinalIgnoreCase). */
    public static i aQT()
    {
        return new i(true);
    }

    /** The comparer of identifiers that ignores case, as the time zone tables match their names. */
    public static i rE()
    {
        return new i(true);
    }
}
