package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Thrown when a lookup of the OpenType layout tables can't be built or applied.
 */
public class LookupException extends FontException
{
    public LookupException()
    {
    }

    public LookupException(String message)
    {
        super(message);
    }

    public LookupException(String message, RuntimeException innerException)
    {
        super(message, innerException);
    }
}
