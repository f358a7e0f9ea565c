package com.belvovio.watermark.internal.c.a.i.o;

/**
 * The options of writing a PNG image: its colour type (PNG specification: 0 greyscale, 2
 * truecolour, 3 indexed, 4 greyscale with alpha, 6 truecolour with alpha) and, for a vector
 * source, the options it is rasterized with.
 */
public class k
{
    private int colorType = 2;
    private q vectorRasterizationOptions;

    public k()
    {
    }

    public final int getColorType()
    {
        return colorType;
    }

    public final void setColorType( int value )
    {
        colorType = value;
    }

    public final q getVectorRasterizationOptions()
    {
        return vectorRasterizationOptions;
    }

    /**
     * Sets the rasterization options of a vector source.
     */
    public final void a( q value )
    {
        vectorRasterizationOptions = value;
    }
}
