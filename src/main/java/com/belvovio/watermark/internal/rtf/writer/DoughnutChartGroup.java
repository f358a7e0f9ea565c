package com.belvovio.watermark.internal.rtf.writer;

/**
 * A doughnut chart (ECMA-376 part 1, 21.2.2.50 doughnutChart).
 */
class DoughnutChartGroup extends ChartGroup {
    @Override
    int getChartType() {
        return 9;
    }
}
