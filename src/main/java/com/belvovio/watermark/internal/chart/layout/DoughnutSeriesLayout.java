package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.IntRectangle;

/**
 * The layout of a pie of pie chart (c:ofPieChart with c:ofPieType pie, ECMA-376 Part 1,
 * 21.2.2.126): the series' points split (c:splitType, c:splitPos, c:custSplit) between the main
 * pie, which shows the split points as one slice, and the second pie beside it (c:secondPieSize,
 * c:gapWidth), joined by the series lines; the chart's pie layout lays both plots out in the box
 * the layout is given.
 */
class DoughnutSeriesLayout extends ChartLayout3
{
    private final ChartSeries series;

    DoughnutSeriesLayout(ChartSeries series)
    {
        this.series = series;
    }

    @Override
    protected void arrange(SizeValue area)
    {
        Rect rect = (Rect) area;
        IntRectangle bounds = IntRectangle.roundOf(
                new FloatRectangle(rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight()));
        PieDoughnutLayout.layoutElements(bounds, series, series.getContext());
    }
}
