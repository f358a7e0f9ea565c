package com.belvovio.watermark.internal.chart.layout;

/**
 * The box of the plot area that belongs to one axis (ECMA-376 Part 1, 21.2.2.25 c:catAx,
 * 21.2.2.226 c:valAx): the chart layout builds one from each axis, sizes it as it sizes the axis
 * and places it in the plot area. A subclass lays out what is drawn in that box.
 */
class AxisBounds extends ChartLayout3
{
    private final ChartAxis2 plotArea;

    AxisBounds(ChartAxis2 axis)
    {
        plotArea = axis;
    }

    /**
     * The axis the box belongs to.
     */
    protected final ChartAxis2 getPlotArea()
    {
        return plotArea;
    }

    /**
     * Places the points drawn in the box; the box itself draws none.
     */
    protected void layoutPoints()
    {
    }
}
