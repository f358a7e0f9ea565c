package com.belvovio.watermark.internal.system;

/**
 * The .NET TimeSpan under the e-mail engine's short names: a length of time in ticks of 100
 * nanoseconds, passed by value (the copy {@link #aVT()}, the copy into another {@link #j(t)}).
 */
public final class t
{
    /** TimeSpan.Zero. */
    public static final t epN = new t(0L);

    private long ticks;

    public t(long ticks)
    {
        this.ticks = ticks;
    }

    /** TimeSpan.FromMilliseconds. */
    public static t aG(long milliseconds)
    {
        return new t(milliseconds * TimeSpan.TICKS_PER_MILLISECOND);
    }

    public long getTicks()
    {
        return ticks;
    }

    /** The value as its own copy (a value passed by value). */
    public t aVT()
    {
        return new t(ticks);
    }

    /** Copies the value into the other. */
    public void j(t other)
    {
        other.ticks = ticks;
    }

    /** The length "[-][d.]hh:mm:ss", as TimeSpan.ToString() gives it. */
    @Override
    public String toString()
    {
        return new TimeSpan(ticks).toString();
    }
}
