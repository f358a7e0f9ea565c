package com.belvovio.watermark.internal.chart.layout;

/**
 * The plot area of a chart as the chart gives it with its axes (c:plotArea, ECMA-376 Part 1,
 * 21.2.2.145: c:layout, the axes c:catAx, c:valAx, c:dateAx, c:serAx, and c:spPr); the layout
 * reads its shape properties and tests it as the element it is.
 */
interface AxesInfo
{
    /**
     * The plot area's shape properties (c:spPr): its fill and outline.
     */
    PartDefault getFillFormat();
}
