package com.belvovio.watermark.internal.rtf.writer;

/**
 * A 3-D pie chart (ECMA-376 part 1, 21.2.2.140 pie3DChart).
 */
class Pie3DChartGroup extends ChartGroup {
    @Override
    int getChartType() {
        return 8;
    }
}
