package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Thrown when the font to build can't be found.
 */
public class FontNotFoundException extends FontException
{
    public FontNotFoundException()
    {
    }

    public FontNotFoundException(String message)
    {
        super(message);
    }

    public FontNotFoundException(String message, RuntimeException innerException)
    {
        super(message, innerException);
    }
}
