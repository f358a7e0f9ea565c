package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.IntRectangle;

/**
 * The box of a chart element (the plot area, a title, the legend) as the layout works it out: the
 * box it starts from (plotArea), the box it shrinks as labels, axes and the data table take their
 * space (bounds) and the box once applied (defaultFormat). The plot area takes the place its
 * c:layout/c:manualLayout gives (ECMA-376 Part 1, 21.2.2.95): x, y, w and h as fractions of the
 * chart's size.
 */
class PlotLayout
{
    /** An empty box. */
    static final IntRectangle EMPTY = new IntRectangle();

    IntRectangle bounds = new IntRectangle();
    IntRectangle defaultFormat = new IntRectangle();
    IntRectangle plotArea = new IntRectangle();

    private final ChartCategoryLayout layout;
    /** The format (c:spPr) and the axes of the plot area the box belongs to. */
    private final Object format;
    private final Object axes;

    PlotLayout()
    {
        this(null, null, null);
    }

    PlotLayout(Object format, ChartCategoryLayout layout, Object axes)
    {
        this.format = format;
        this.layout = layout;
        this.axes = axes;
    }

    /** Empties the boxes before a new layout. */
    final void reset()
    {
        bounds = new IntRectangle();
        defaultFormat = new IntRectangle();
    }

    /**
     * Fixes the bounds: a plot area with a manual layout takes its place in the chart, any other
     * box keeps the bounds the layout gave it.
     */
    final void commit()
    {
        if (layout == null)
            return;
        LayoutInfo manual = layout.getChart().getLayout();
        if (manual == null || Float.isNaN(manual.getX()) || Float.isNaN(manual.getY()) || Float.isNaN(manual.getWidth())
                || Float.isNaN(manual.getHeight()))
            return;
        int chartWidth = layout.getChartWidth();
        int chartHeight = layout.getChartHeight();
        bounds = new IntRectangle(layout.getChartX() + Math.round(manual.getX() * chartWidth),
                layout.getChartY() + Math.round(manual.getY() * chartHeight), Math.round(manual.getWidth() * chartWidth),
                Math.round(manual.getHeight() * chartHeight));
    }

    /** Fixes the bounds and applies them. */
    final void applyLayout()
    {
        commit();
        bounds.copyTo(defaultFormat);
    }

    final void update()
    {
        applyLayout();
    }
}
