package com.belvovio.watermark.internal.rtf.writer;

/**
 * A pie-of-pie or bar-of-pie chart (ECMA-376 part 1, 21.2.2.126 ofPieChart).
 */
class Bounds extends ChartGroup {
    @Override
    int getChartType() {
        return 12;
    }
}
