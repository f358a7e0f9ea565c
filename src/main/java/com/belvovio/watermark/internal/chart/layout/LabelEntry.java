package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * Where a bar layout anchors the data label of one point: the series index, the point index and
 * the corner of the bar.
 */
class LabelEntry
{
    private final int seriesIndex;
    private final int pointIndex;
    private final FloatPoint position;

    LabelEntry(int seriesIndex, int pointIndex, FloatPoint position)
    {
        this.seriesIndex = seriesIndex;
        this.pointIndex = pointIndex;
        this.position = position;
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
}
