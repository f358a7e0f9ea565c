package com.belvovio.watermark.internal.rtf.writer;

/**
 * Thrown when an encrypted document is loaded without its password or with a wrong one.
 */
public class dc extends Exception
{
    public dc(String message)
    {
        super(message);
    }
}
