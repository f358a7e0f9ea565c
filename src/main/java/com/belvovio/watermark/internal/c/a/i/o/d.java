package com.belvovio.watermark.internal.c.a.i.o;

/**
 * The options of rasterizing a WMF image.
 */
public class d extends q
{
    public d()
    {
    }
}
