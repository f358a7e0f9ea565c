package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * The anchor of a data label of a 3-D bar: the series, the category and the middle of the bar's
 * face that the label is centred on.
 */
class LabelPoint
{
    private final int seriesIndex;
    private final int categoryIndex;
    private final FloatPoint center;

    LabelPoint(int seriesIndex, int categoryIndex, FloatPoint center)
    {
        this.seriesIndex = seriesIndex;
        this.categoryIndex = categoryIndex;
        this.center = center;
    }

    final int getSeriesIndex()
    {
        return seriesIndex;
    }

    final int getCategoryIndex()
    {
        return categoryIndex;
    }

    final FloatPoint getCenter()
    {
        return center;
    }
}
