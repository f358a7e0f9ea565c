package com.belvovio.watermark.internal.c.a.e.i.eh;

/**
 * The ?? operator of the e-mail engine, under the short name its files call. (Its casts and
 * conversions are the runtime's util.TypeUtils.)
 */
public final class b
{
    private b()
    {
    }

    /** The value, or the fallback when the value is null (the ?? operator). */
    public static <T> T a(T value, T fallback)
    {
        return value != null ? value : fallback;
    }
}
