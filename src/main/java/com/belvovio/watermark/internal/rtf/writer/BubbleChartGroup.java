package com.belvovio.watermark.internal.rtf.writer;

/**
 * A bubble chart (ECMA-376 part 1, 21.2.2.20 bubbleChart).
 */
class BubbleChartGroup extends ChartGroup {
    @Override
    int getChartType() {
        return 15;
    }
}
