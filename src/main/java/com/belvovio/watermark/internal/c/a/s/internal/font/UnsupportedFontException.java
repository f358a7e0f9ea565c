package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Thrown for a font type that can't be made.
 */
public class UnsupportedFontException extends FontException
{
    public UnsupportedFontException()
    {
    }

    public UnsupportedFontException(String message)
    {
        super(message);
    }

    public UnsupportedFontException(String message, RuntimeException innerException)
    {
        super(message, innerException);
    }
}
