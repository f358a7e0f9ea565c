package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * Where the layout put a point of a series, for placing its label afterwards: the series and the
 * point, the position, the category axis the point belongs to, and the offset of its label (a
 * marker's or a bubble's radius).
 */
class PointLayout
{
    private final int seriesIndex;
    private final int pointIndex;
    private final FloatPoint position;
    private final ChartAxis axis;
    private final float offset;

    PointLayout(int seriesIndex, int pointIndex, FloatPoint position, ChartAxis axis, float offset)
    {
        this.seriesIndex = seriesIndex;
        this.pointIndex = pointIndex;
        this.position = position;
        this.axis = axis;
        this.offset = offset;
    }

    final int getSeriesIndex()
    {
        return seriesIndex;
    }

    final int getPointIndex()
    {
        return pointIndex;
    }

    final FloatPoint getPosition()
    {
        return position;
    }

    final ChartAxis getAxis()
    {
        return axis;
    }

    final float getOffset()
    {
        return offset;
    }
}
