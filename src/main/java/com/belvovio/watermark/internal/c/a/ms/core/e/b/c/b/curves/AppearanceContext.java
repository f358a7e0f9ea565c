package com.belvovio.watermark.internal.c.a.ms.core.e.b.c.b.curves;

/**
 * Thrown when a profile added to a colour transform takes another colour space than the one the
 * transform gives so far.
 */
public class AppearanceContext extends RuntimeException
{
    public AppearanceContext()
    {
        super("The profile's colour space does not follow the output of the transform.");
    }
}
