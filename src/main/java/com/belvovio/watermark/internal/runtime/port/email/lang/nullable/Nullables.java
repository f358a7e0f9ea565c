package com.belvovio.watermark.internal.runtime.port.email.lang.nullable;

/**
 * The .NET Nullable&lt;T&gt;.GetValueOrDefault of the e-mail engine.
 */
public final class Nullables
{
    private Nullables()
    {
    }

    /** The value, or the default where it has none. */
    public static <T> T getValueOrDefault(T value, T defaultValue)
    {
        return value != null ? value : defaultValue;
    }
}
