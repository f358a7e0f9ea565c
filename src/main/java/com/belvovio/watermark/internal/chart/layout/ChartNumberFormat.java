package com.belvovio.watermark.internal.chart.layout;

/**
 * A number format of a chart element (c:numFmt, ECMA-376 Part 1, 21.2.2.121): its format code
 * (@formatCode), empty while the element has no c:numFmt of its own.
 */
class ChartNumberFormat
{
    private String formatCode = "";

    final String getFormatCode()
    {
        return formatCode;
    }

    final void setFormatCode(String value)
    {
        formatCode = value;
    }
}
