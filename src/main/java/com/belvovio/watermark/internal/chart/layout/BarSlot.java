package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatRectangle;

/**
 * A bar as the bar layout places it, kept for the placing of its data label: the series and point
 * it belongs to, its box, the category axis it stands on and whether it runs against the value
 * axis' direction.
 */
class BarSlot
{
    private final int seriesIndex;
    private final int pointIndex;
    private final FloatRectangle bounds;
    private final ChartAxis axis;
    private final boolean flipped;

    BarSlot(int seriesIndex, int pointIndex, FloatRectangle bounds, ChartAxis axis, boolean flipped)
    {
        this.seriesIndex = seriesIndex;
        this.pointIndex = pointIndex;
        this.bounds = bounds;
        this.axis = axis;
        this.flipped = flipped;
    }

    final int getSeriesIndex()
    {
        return seriesIndex;
    }

    final int getPointIndex()
    {
        return pointIndex;
    }

    final FloatRectangle getBounds()
    {
        return bounds;
    }

    final ChartAxis getAxis()
    {
        return axis;
    }

    final boolean isFlipped()
    {
        return flipped;
    }
}
