package com.belvovio.watermark;

/**
 * A width and a height, in the units of whatever they measure.
 */
final class Dimensions
{
    private final double width;
    private final double height;

    Dimensions( double width, double height )
    {
        this.width = width;
        this.height = height;
    }

    double getWidth()
    {
        return width;
    }

    double getHeight()
    {
        return height;
    }
}
