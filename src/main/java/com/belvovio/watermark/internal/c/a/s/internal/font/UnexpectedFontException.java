package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Thrown when reading a font fails in a way its format doesn't describe.
 */
public class UnexpectedFontException extends FontException
{
    public UnexpectedFontException()
    {
    }

    public UnexpectedFontException(String message)
    {
        super(message);
    }

    public UnexpectedFontException(String message, RuntimeException innerException)
    {
        super(message, innerException);
    }
}
