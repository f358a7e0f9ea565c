package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Thrown for an OpenType lookup type that the layout engine doesn't apply.
 */
public class UnsupportedLookupException extends LookupException
{
    public UnsupportedLookupException()
    {
    }

    public UnsupportedLookupException(String message)
    {
        super(message);
    }

    public UnsupportedLookupException(String message, RuntimeException innerException)
    {
        super(message, innerException);
    }
}
