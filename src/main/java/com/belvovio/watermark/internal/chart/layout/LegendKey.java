package com.belvovio.watermark.internal.chart.layout;

/**
 * The key of a legend entry or of a data label that shows one (c:showLegendKey, ECMA-376 Part 1,
 * 21.2.2.190): a small picture of the series' format beside the text. A series drawn with areas
 * (bars, columns, areas, pies) shows a square key, centred on the text's first line; a line or
 * scatter series shows a stretch of its line, as wide as the room left.
 */
class LegendKey extends ChartLayout3
{
    private final int chartType;
    private float textOffset;

    /** The key of the chart's legend, for the chart's type. */
    LegendKey(ChartModel chart)
    {
        this.chartType = chart.getParentChart().getType();
    }

    /** The key of a point's data label, for its series' type. */
    LegendKey(DataLabel point)
    {
        this.chartType = point.getSeries().getProperties().getType();
    }

    /** Whether the key is a square centred on the text (a series drawn with areas). */
    final boolean isCentered()
    {
        return !ChartTypes.isLineOrScatterType(chartType);
    }

    /** The key takes the box it is given. */
    @Override
    protected void measure(SizeValue area)
    {
        setSize(area);
    }

    /** The key takes the box it is given. */
    final void setArea(SizeValue area)
    {
        setSize(area);
    }

    /** The offset of the text's first line the key stands level with. */
    final void setTextOffset(float value)
    {
        textOffset = value;
    }

    /** Places the key level with the text's first line. */
    final void arrange()
    {
        setY(textOffset);
    }

    /** The left of the key in its parent's box. */
    final void setLeft(float value)
    {
        setX(value);
    }

    /** The top of the key in its parent's box. */
    final void setTop(float value)
    {
        setY(value);
    }
}
