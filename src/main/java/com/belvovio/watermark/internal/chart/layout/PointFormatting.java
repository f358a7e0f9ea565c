package com.belvovio.watermark.internal.chart.layout;

/**
 * The numbers cached for one data point (c:numCache/c:pt/c:v, ECMA-376 Part 1, 21.2.2.150) in its
 * series' x values, y values, bubble sizes and values, as the series reader keeps them; NaN where
 * the cache gives no number (written back as #N/A).
 */
class PointFormatting
{
    private double leftOffset = Double.NaN;
    private double topOffset = Double.NaN;
    private double widthScale = Double.NaN;
    private double heightScale = Double.NaN;

    /** The cached x value. */
    final double getLeftOffset()
    {
        return leftOffset;
    }

    final void setLeftOffset(double value)
    {
        leftOffset = value;
    }

    /** The cached y value. */
    final double getTopOffset()
    {
        return topOffset;
    }

    final void setTopOffset(double value)
    {
        topOffset = value;
    }

    /** The cached bubble size. */
    final double getWidthScale()
    {
        return widthScale;
    }

    final void setWidthScale(double value)
    {
        widthScale = value;
    }

    /** The cached value. */
    final double getHeightScale()
    {
        return heightScale;
    }

    final void setHeightScale(double value)
    {
        heightScale = value;
    }
}
