package com.belvovio.watermark.internal.rtf.writer;

/**
 * A bar or column chart (ECMA-376 part 1, 21.2.2.16 barChart).
 */
class BarChartGroup extends BarChartGroupBase {
    @Override
    int getChartType() {
        return 10;
    }
}
