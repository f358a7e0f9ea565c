package com.belvovio.watermark.internal.chart.layout;

/**
 * The custom error amounts of one data point (c:errBars with c:errValType "cust", ECMA-376 Part 1,
 * 21.2.2.55): the point's entries in the plus (c:plus) and minus (c:minus) number lists of the
 * series' x and y error bars.
 */
public interface ErrorBars
{
    BarValue getXPlus();

    BarValue getXMinus();

    BarValue getYPlus();

    BarValue getYMinus();
}
