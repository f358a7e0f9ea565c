package com.belvovio.watermark.internal.chart.layout;

/**
 * An int setting of a series: the data source type of one of its value lists (0 worksheet cells,
 * 1 string literals, 2 number literals), which the values of its points read.
 */
class IntSetting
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
