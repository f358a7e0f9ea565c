package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Thrown for a subtable format that a lookup type doesn't apply.
 */
public class UnsupportedFormatException extends LookupException
{
    public UnsupportedFormatException()
    {
    }

    public UnsupportedFormatException(String message)
    {
        super(message);
    }

    public UnsupportedFormatException(String message, RuntimeException innerException)
    {
        super(message, innerException);
    }
}
