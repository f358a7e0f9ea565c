package com.belvovio.watermark.internal.rtf.writer;

/**
 * A 3-D line chart (ECMA-376 part 1, 21.2.2.96 line3DChart).
 */
class Line3DChartGroup extends ChartGroup {
    @Override
    int getChartType() {
        return 3;
    }
}
