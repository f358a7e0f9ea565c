package com.belvovio.watermark.internal.chart.layout;

/**
 * The base of the layouts that place a chart's parts (ECMA-376 Part 1, 21.2: the plot area, the
 * series and their points, grid lines, the legend and the data labels) in a box.
 * <p>
 * The subclasses override the steps of measuring, arranging and placing their part under names of
 * their own; the base declares each of those steps. A step that a subclass does not override does
 * nothing.
 */
abstract class ChartLayout3
{
    protected ChartLayout3()
    {
    }

    /**
     * The kind of part that the layout places; the subclasses give their own.
     */
    public int getLayoutType()
    {
        return -1;
    }

    /**
     * The kind of series layout; the subclasses give their own.
     */
    public int getLayoutKind()
    {
        return -1;
    }

    public boolean isLegendKeyShown()
    {
        return false;
    }

    protected void measure(SizeValue area)
    {
    }

    protected void measureContent(SizeValue area)
    {
    }

    protected void arrange(SizeValue area)
    {
    }

    protected void arrangeContent(SizeValue area)
    {
    }

    protected void place(SizeValue area)
    {
    }

    protected void layout(SizeValue area)
    {
    }

    protected void layoutContent(SizeValue area)
    {
    }

    protected void layoutChildren(SizeValue area)
    {
    }

    protected void layoutItems(SizeValue area)
    {
    }

    protected void layoutGridLines(SizeValue area)
    {
    }

    protected void performLayout(SizeValue area)
    {
    }

    protected void applyStyle(SizeValue area)
    {
    }

    protected void applyToModel(SizeValue area)
    {
    }

    protected void drawItems(SizeValue area)
    {
    }

    protected void renderSeries(SizeValue area)
    {
    }

    protected void updateSeriesPositions(SizeValue area)
    {
    }

    protected void layoutGridLine()
    {
    }

    protected void positionLegendKey()
    {
    }

    protected void applyPlotLayout()
    {
    }

    protected void applyLayoutOffsets()
    {
    }

    protected void render()
    {
    }
}
