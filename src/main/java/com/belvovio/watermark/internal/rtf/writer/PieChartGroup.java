package com.belvovio.watermark.internal.rtf.writer;

/**
 * A pie chart (ECMA-376 part 1, 21.2.2.141 pieChart).
 */
class PieChartGroup extends ChartGroup {
    @Override
    int getChartType() {
        return 7;
    }
}
