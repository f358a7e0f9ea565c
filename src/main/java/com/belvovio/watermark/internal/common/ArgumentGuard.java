package com.belvovio.watermark.internal.common;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

/**
 * Checks of the arguments a method is given.
 */
public final class ArgumentGuard
{
    private ArgumentGuard()
    {
    }

    /**
     * Throws ArgumentNullException for a null string and ArgumentException for an empty one
     * (.NET ArgumentException.ThrowIfNullOrEmpty).
     */
    public static void requireNonEmpty(String value)
    {
        if (value == null)
        {
            throw new ArgumentNullException();
        }
        if (value.isEmpty())
        {
            throw new ArgumentException("The value cannot be an empty string.");
        }
    }
}
