package com.belvovio.watermark.internal.chart.layout;

/**
 * Where the custom values of a series' error bars come from (ECMA-376 Part 1, 21.2.2.55 c:errBars,
 * its c:plus and c:minus): cells of the chart's worksheet or literal numbers, one setting for each
 * of the X-, X+, Y- and Y+ values.
 */
public interface ListItem2
{
    int getDataSourceTypeForXMinusValues();

    void setDataSourceTypeForXMinusValues(int value);

    int getDataSourceTypeForXPlusValues();

    void setDataSourceTypeForXPlusValues(int value);

    int getDataSourceTypeForYMinusValues();

    void setDataSourceTypeForYMinusValues(int value);

    int getDataSourceTypeForYPlusValues();

    void setDataSourceTypeForYPlusValues(int value);
}
