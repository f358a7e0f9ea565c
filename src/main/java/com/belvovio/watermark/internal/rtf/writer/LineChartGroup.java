package com.belvovio.watermark.internal.rtf.writer;

/**
 * A line chart (ECMA-376 part 1, 21.2.2.97 lineChart).
 */
class LineChartGroup extends ChartGroup {
    @Override
    int getChartType() {
        return 2;
    }
}
