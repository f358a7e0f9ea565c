package com.belvovio.watermark.internal.chart.layout;

/**
 * A sheet of a chart's embedded workbook as its cells see it: its position among the sheets and
 * its name.
 */
public interface WorksheetBase
{
    int getIndex();

    String getName();
}
