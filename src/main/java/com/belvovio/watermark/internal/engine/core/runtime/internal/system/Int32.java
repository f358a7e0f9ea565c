package com.belvovio.watermark.internal.engine.core.runtime.internal.system;

import com.belvovio.watermark.internal.exceptions.InvalidFormatException;

/**
 * The parsing of a 32-bit integer (.NET Int32.Parse): an optional sign and decimal digits, white
 * space around them allowed.
 */
public final class Int32
{
    private Int32()
    {
    }

    public static int parseInt(String text)
    {
        if (text == null)
        {
            throw new IllegalArgumentException("text");
        }
        try
        {
            String s = text.trim();
            return Integer.parseInt(s.startsWith("+") ? s.substring(1) : s);
        }
        catch (NumberFormatException e)
        {
            throw new InvalidFormatException("Input string was not in a correct format.");
        }
    }
}
