package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Thrown when a layout table has no script for the script tag of the text.
 */
public class ScriptNotFoundException extends LookupException
{
    public ScriptNotFoundException()
    {
    }

    public ScriptNotFoundException(String message)
    {
        super(message);
    }

    public ScriptNotFoundException(String message, RuntimeException innerException)
    {
        super(message, innerException);
    }
}
