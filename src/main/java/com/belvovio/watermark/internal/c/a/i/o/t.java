package com.belvovio.watermark.internal.c.a.i.o;

/**
 * The options of rasterizing an EMF image.
 */
public class t extends q
{
    public t()
    {
    }
}
