package com.belvovio.watermark.internal.chart.layout;

/**
 * The duotone effect of a blip (a:duotone, ECMA-376 Part 1, 20.1.8.23): each pixel is drawn in the
 * blend of two colours its luminance gives.
 */
interface DuotoneElement
{
    /** The colour of the darkest pixels (the first colour child). */
    IColorFormat getFirstColor();

    /** The colour of the lightest pixels (the second colour child). */
    IColorFormat getSecondColor();
}
