package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatRectangle;

/**
 * A point of a bar or line series as the series layout places it, kept for the placing of its
 * data label: the series and point it belongs to, its box and whether its label goes outside it.
 */
class DateProperties
{
    private final int seriesIndex;
    private final int pointIndex;
    private final FloatRectangle rectangle;
    private final boolean outside;

    DateProperties(int seriesIndex, int pointIndex, FloatRectangle rectangle, boolean outside)
    {
        this.seriesIndex = seriesIndex;
        this.pointIndex = pointIndex;
        this.rectangle = rectangle;
        this.outside = outside;
    }

    final int getSeriesIndex()
    {
        return seriesIndex;
    }

    final int getPointIndex()
    {
        return pointIndex;
    }

    final FloatRectangle getRectangle()
    {
        return rectangle;
    }

    final boolean isOutside()
    {
        return outside;
    }
}
