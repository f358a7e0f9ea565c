package com.belvovio.watermark.internal.chart.layout;

/**
 * The placement of a chart's legend (c:legend, ECMA-376 Part 1, 21.2.2.93): its position
 * (c:legendPos, ST_LegendPos in schema order: 0 b, 1 l, 2 r, 3 t, 4 tr), whether other chart
 * elements may overlap it (c:overlay) and its manual layout (c:layout/c:manualLayout: x, y, w and
 * h as fractions of the chart's size; NaN where the legend is placed automatically) and its shape
 * properties (c:spPr: fill and outline).
 */
interface LegendFormat
{
    int getPosition();

    boolean getOverlay();

    float getX();

    float getY();

    float getWidth();

    float getHeight();

    PartDefault getFormat();

    /**
     * Whether the legend's place is worked out by the layout (no c:manualLayout).
     */
    AutoLocationOption getLocation();

    /**
     * Whether the manual layout gives the legend's height.
     */
    default boolean hasManualHeight()
    {
        return !Float.isNaN(getHeight());
    }
}
