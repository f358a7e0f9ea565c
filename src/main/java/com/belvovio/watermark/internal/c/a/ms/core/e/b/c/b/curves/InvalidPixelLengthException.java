package com.belvovio.watermark.internal.c.a.ms.core.e.b.c.b.curves;

/**
 * Thrown when a pixel handed to a colour transform has another number of components than its
 * colour space.
 */
public class InvalidPixelLengthException extends RuntimeException
{
    public InvalidPixelLengthException()
    {
        super("The pixel length does not match the colour space of the transform.");
    }
}
