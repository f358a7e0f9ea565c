package com.belvovio.watermark.internal.chart.layout;

/**
 * The lines a chart group draws between its series or points (c:serLines, c:dropLines,
 * c:hiLoLines, CT_ChartLines, ECMA-376 Part 1, 21.2.2.171, 21.2.2.53, 21.2.2.80): only their shape
 * properties (c:spPr), whose fill tells whether they are drawn.
 */
class ChartLineNode
{
    private final FillPair format;

    ChartLineNode(Composer owner)
    {
        this.format = new FillPair(owner);
    }

    /** The lines' shape properties (c:spPr). */
    final FillPair getFormatContainer()
    {
        return format;
    }
}
