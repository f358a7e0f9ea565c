package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * A point of a radar series (c:radarChart, ECMA-376 Part 1, 21.2.2) as the radar layout places
 * it, kept for the placing of its data label: the series and point it belongs to, the place of
 * its label beyond the point, the category axis it is drawn on and the radius of the plot.
 */
class CitationProperties
{
    private final int seriesIndex;
    private final int pointIndex;
    private final FloatPoint location;
    private final ChartAxis axis;
    private final int radius;

    CitationProperties(int seriesIndex, int pointIndex, FloatPoint location, ChartAxis axis, int radius)
    {
        this.seriesIndex = seriesIndex;
        this.pointIndex = pointIndex;
        this.location = location;
        this.axis = axis;
        this.radius = radius;
    }

    final int getSeriesIndex()
    {
        return seriesIndex;
    }

    final int getPointIndex()
    {
        return pointIndex;
    }

    final FloatPoint getLocation()
    {
        return location;
    }

    final ChartAxis getAxis()
    {
        return axis;
    }

    final int getRadius()
    {
        return radius;
    }
}
