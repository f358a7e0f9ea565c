package com.belvovio.watermark.internal.chart.layout;

/**
 * The place and size of a chart element on its chart (c:layout/c:manualLayout, ECMA-376 Part 1,
 * 21.2.2: c:x, c:y, c:w, c:h as fractions of the chart's size); NaN while the layout places the
 * element itself.
 */
class ChartFrame
{
    private final ListCollection chart;
    private float x = Float.NaN;
    private float y = Float.NaN;
    private float width = Float.NaN;
    private float height = Float.NaN;

    ChartFrame(ListCollection chart)
    {
        this.chart = chart;
    }

    /**
     * The chart the element stands on (null while it is on none).
     */
    final ListCollection getChart()
    {
        return chart;
    }

    final float getX()
    {
        return x;
    }

    final void setX(float value)
    {
        x = value;
    }

    final float getY()
    {
        return y;
    }

    final void setY(float value)
    {
        y = value;
    }

    final float getWidth()
    {
        return width;
    }

    final void setWidth(float value)
    {
        width = value;
    }

    final float getHeight()
    {
        return height;
    }

    final void setHeight(float value)
    {
        height = value;
    }
}
