package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * The layout of a series' points and of their data labels (ECMA-376 Part 1, 21.2.2.49 c:dLbls):
 * the series layout under the names the label layouts use. Each label, leader line, label state
 * and trendline the layout creates is tracked as one of its children.
 */
abstract class ChartLayoutBase extends ChartSeriesBase
{
    /**
     * The labels of the points (the series' points).
     */
    protected final ResizableList<LabelBase> labels = points;

    /**
     * The leader lines of the labels (c:leaderLines).
     */
    protected final ResizableList<LeaderLineHolder> leaderHolders = new ResizableList<LeaderLineHolder>();

    /**
     * The states of the labels with leader lines (the series' markers).
     */
    protected final ResizableList<LabelState> labelStates = markers;

    /**
     * The trendlines of the series.
     */
    protected final ResizableList<CurveFitBase> leaderItems = trendlines;

    protected ChartLayoutBase(AxisSeries axisGroup, ChartSeries series)
    {
        super(axisGroup, series);
    }

    /**
     * The series whose labels these are.
     */
    final ChartSeries getChartModel()
    {
        return getChart();
    }

    /**
     * Makes a label, leader line or state a child of the layout, so that it is measured and
     * placed with it.
     */
    protected final void track(ChartLayout3 item)
    {
        addChild(item);
    }
}
