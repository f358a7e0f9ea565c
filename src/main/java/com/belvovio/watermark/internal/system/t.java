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

    /** Whether the first is shorter than the second (TimeSpan's operator &lt;). */
    public static boolean f(t first, t second)
    {
        return first.ticks < second.ticks;
    }

    /** The sum (TimeSpan's operator +). */
    public static t c(t first, t second)
    {
        return new t(first.ticks + second.ticks);
    }

    /** The value negated (TimeSpan.Negate()). */
    public t aVS()
    {
        return new t(-ticks);
    }

    /** The whole hours of the value (TimeSpan.Hours: -23 to 23). */
    public int getHours()
    {
        return (int) ((ticks / TimeSpan.TICKS_PER_HOUR) % 24);
    }

    /** The whole minutes of the value beyond its hours (TimeSpan.Minutes: -59 to 59). */
    public int getMinutes()
    {
        return (int) ((ticks / TimeSpan.TICKS_PER_MINUTE) % 60);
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
