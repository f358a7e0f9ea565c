package com.belvovio.watermark.internal.c.a.e.i.ad;

/**
 * The .NET MatchCollection of the e-mail engine: the matches of a pattern in an input, in order.
 */
public final class e implements Iterable<d>
{
    private final java.util.List<d> matches;

    e(java.util.List<d> matches)
    {
        this.matches = matches;
    }

    /** The number of matches (Count). */
    public int a()
    {
        return matches.size();
    }

    @Override
    public java.util.Iterator<d> iterator()
    {
        return java.util.Collections.unmodifiableList(matches).iterator();
    }
}
