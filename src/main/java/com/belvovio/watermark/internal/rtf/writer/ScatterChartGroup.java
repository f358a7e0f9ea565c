package com.belvovio.watermark.internal.rtf.writer;

/**
 * A scatter chart (ECMA-376 part 1, 21.2.2.161 scatterChart).
 */
class ScatterChartGroup extends ChartGroup {
    @Override
    int getChartType() {
        return 6;
    }
}
