package com.belvovio.watermark.internal.chart.layout;

/**
 * The layout that holds a legend's layout (c:legend, ECMA-376 Part 1, 21.2.2.93), as the legend
 * asks it where the legend stands.
 */
interface LegendOwner
{
    /** Whether the legend stands at the right of the chart (c:legendPos "r"). */
    boolean isRightAligned();
}
