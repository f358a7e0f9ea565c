package com.belvovio.watermark;

/**
 * Converts between points (1/72 inch) and the pixels of a spreadsheet's drawing layer, at 96
 * pixels an inch on either axis (0 horizontal, 1 vertical).
 */
final class CoordinateHelper
{
    private static final double[] PIXELS_PER_INCH = { 96.0, 96.0 };

    private CoordinateHelper()
    {
    }

    static double toPoints( double pixels, int axis )
    {
        return pixels * 72.0 / PIXELS_PER_INCH[axis];
    }

    static double fromPoints( double points, int axis )
    {
        return points * PIXELS_PER_INCH[axis] / 72.0;
    }
}
