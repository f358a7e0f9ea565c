package com.belvovio.watermark.internal.chart.layout;

/**
 * The data labels of one data point (c:dLbl, ECMA-376 Part 1, 21.2.2.47): the labels of the
 * point's series, held by the point.
 */
class DataLabelsImpl extends DataLabels
{
    private final ChartSeriesPoint point;

    DataLabelsImpl(ChartSeriesPoint point)
    {
        super(point.getSeriesInternal().getChartInternal());
        this.point = point;
    }
}
