package com.belvovio.watermark.internal.chart.layout;

/**
 * The format settings a chart's data table keeps (c:dTable, ECMA-376 Part 1, 21.2.2); its holder
 * makes and gives them, no reader asks them anything.
 */
class FormatSettings
{
}
