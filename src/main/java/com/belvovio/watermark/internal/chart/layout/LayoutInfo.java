package com.belvovio.watermark.internal.chart.layout;

/**
 * The plot area of a chart as the layout reads it (ECMA-376 Part 1, 21.2.2.145 c:plotArea): its
 * axes (c:catAx, c:valAx, c:dateAx, c:serAx), primary and secondary, the axis of the chart's
 * title, and its place (c:layout/c:manualLayout: c:x, c:y, c:w, c:h as fractions of the chart),
 * NaN while the layout places it itself.
 */
class LayoutInfo
{
    private final Chart chart;
    private Axis titleAxis;
    private Axis primaryCategoryAxis;
    private Axis primaryValueAxis;
    private Axis secondaryCategoryAxis;
    private Axis secondaryValueAxis;
    private float x = Float.NaN;
    private float y = Float.NaN;
    private float width = Float.NaN;
    private float height = Float.NaN;

    LayoutInfo(Chart chart)
    {
        this.chart = chart;
    }

    final Chart getChart()
    {
        return chart;
    }

    final Axis getTitleAxis()
    {
        return titleAxis;
    }

    final void setTitleAxis(Axis value)
    {
        titleAxis = value;
    }

    final Axis getPrimaryCategoryAxis()
    {
        return primaryCategoryAxis;
    }

    final void setPrimaryCategoryAxis(Axis value)
    {
        primaryCategoryAxis = value;
    }

    final Axis getPrimaryValueAxis()
    {
        return primaryValueAxis;
    }

    final void setPrimaryValueAxis(Axis value)
    {
        primaryValueAxis = value;
    }

    final Axis getSecondaryCategoryAxis()
    {
        return secondaryCategoryAxis;
    }

    final void setSecondaryCategoryAxis(Axis value)
    {
        secondaryCategoryAxis = value;
    }

    final Axis getSecondaryValueAxis()
    {
        return secondaryValueAxis;
    }

    final void setSecondaryValueAxis(Axis value)
    {
        secondaryValueAxis = value;
    }

    /**
     * The left of the plot area (c:manualLayout/c:x), NaN when automatic.
     */
    final float getX()
    {
        return x;
    }

    final float getY()
    {
        return y;
    }

    final float getWidth()
    {
        return width;
    }

    final float getHeight()
    {
        return height;
    }

    final void setBounds(float x, float y, float width, float height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Drops the manual place of the plot area when the chart changes type, so that the layout
     * places it again.
     */
    final void reset()
    {
        setBounds(Float.NaN, Float.NaN, Float.NaN, Float.NaN);
    }
}
