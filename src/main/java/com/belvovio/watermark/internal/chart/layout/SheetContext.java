package com.belvovio.watermark.internal.chart.layout;

/**
 * What a cell of a chart's data sheet keeps of its sheet.
 */
class SheetContext
{
    final Worksheet worksheet;

    SheetContext(Worksheet worksheet)
    {
        this.worksheet = worksheet;
    }
}
