package com.belvovio.watermark.internal.chart.layout;

import java.util.ArrayList;
import java.util.List;

/**
 * The data points that a pie-of-pie or bar-of-pie chart with a custom split (c:custSplit,
 * c:secondPiePt) moves to its second plot.
 */
final class CustomSplitPoints
{
    private final List<ChartDataPoint> points = new ArrayList<ChartDataPoint>();

    boolean containsItem(ChartDataPoint point)
    {
        return points.contains(point);
    }
}
