package com.belvovio.watermark.internal.chart.layout;

/**
 * The entry of a data point in the category or x value list of its series (c:cat, c:xVal), which
 * holds numbers or text.
 */
interface LineValue extends ValueSource, ChartValue
{
    void setAsLiteralString(String value);

    void setAsLiteralDouble(double value);
}
