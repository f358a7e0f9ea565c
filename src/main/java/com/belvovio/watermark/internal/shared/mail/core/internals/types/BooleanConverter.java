package com.belvovio.watermark.internal.shared.mail.core.internals.types;

/**
 * Convert.ToInt32(Boolean): 1 for true, 0 for false (and for a missing value).
 */
public final class BooleanConverter
{
    private BooleanConverter()
    {
    }

    public static int toInt(Boolean value)
    {
        return value != null && value.booleanValue() ? 1 : 0;
    }
}
