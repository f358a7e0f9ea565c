package com.belvovio.watermark.internal.chart.layout;

/**
 * The options of a bar, line or stock chart group that draws up and down bars (c:upDownBars,
 * ECMA-376 Part 1, 21.2.2.218): the formats of the up and down bars (c:upBars, c:downBars), whether
 * there are any, and their gap width (c:gapWidth).
 */
public interface IBarChartOptions {
    PartDefault getUpBars();

    PartDefault getDownBars();

    boolean hasUpDownBars();

    void setUpDownBars(boolean value);

    int getGapWidth();

    void setGapWidth(int value);
}
