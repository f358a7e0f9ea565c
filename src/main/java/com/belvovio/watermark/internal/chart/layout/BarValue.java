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

    /** The entry's value as a number: 0 when empty, text read in the invariant culture. */
    default double toDouble()
    {
        Object value = getValue();
        if (value == null)
            return 0.0;
        if (value instanceof Number)
            return ((Number) value).doubleValue();
        if (value instanceof Boolean)
            return ((Boolean) value).booleanValue() ? 1.0 : 0.0;
        return Double.parseDouble(value.toString().trim());
    }
}
