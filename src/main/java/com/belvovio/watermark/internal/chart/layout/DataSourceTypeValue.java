package com.belvovio.watermark.internal.chart.layout;

/**
 * The data source type of one kind of error bar values: 0 for cells of the chart's worksheet (the
 * default), 2 for literal numbers.
 */
class DataSourceTypeValue
{
    private int value;

    final int getValue()
    {
        return value;
    }

    final void setValue(int value)
    {
        this.value = value;
    }
}
