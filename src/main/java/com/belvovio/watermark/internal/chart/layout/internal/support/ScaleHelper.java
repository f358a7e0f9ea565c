package com.belvovio.watermark.internal.chart.layout.internal.support;

/**
 * Line widths as the axis drawing measures them against whole pixels.
 */
public final class ScaleHelper
{
    private ScaleHelper()
    {
    }

    /**
     * Whether half of the line width stays within one pixel (a width of at most 2), so that one
     * pixel, not half the width, is the least distance between two ticks drawn with it.
     */
    public static boolean isWidthSmall(double width)
    {
        return width / 2 <= 1;
    }
}
