package com.belvovio.watermark.internal.chart.layout;

/**
 * The placement that a chart element's c:layout gives a title or the tick labels of an axis
 * (ECMA-376 Part 1, 21.2.2.88): the layout reads the place from it.
 */
class TitleOptions
{
}
