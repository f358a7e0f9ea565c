package com.belvovio.watermark.internal.chart.layout;

/**
 * The entry of a data point in a list of numbers of its series (c:val, c:yVal, c:bubbleSize).
 */
interface BarValue extends ValueSource, ChartValue
{
    /** The data source type of the list: 0 worksheet cells, 2 number literals. */
    int getDataSourceType();

    /** The formula of the bound cell; null when it holds none or no cell is bound. */
    String getFormula();

    void setAsLiteralDouble(double value);
}
