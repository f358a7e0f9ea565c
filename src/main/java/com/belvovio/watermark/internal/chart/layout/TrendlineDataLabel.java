package com.belvovio.watermark.internal.chart.layout;

/**
 * The label of a trendline (c:trendlineLbl, ECMA-376 Part 1, 21.2.2.212), which shows its equation
 * and R squared: the number format of their numbers (c:numFmt).
 */
class TrendlineDataLabel
{
    private final ChartNumberFormat numberFormat = new ChartNumberFormat();

    final ChartNumberFormat getNumberFormat()
    {
        return numberFormat;
    }
}
