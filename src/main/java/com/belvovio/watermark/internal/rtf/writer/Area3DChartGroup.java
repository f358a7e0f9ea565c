package com.belvovio.watermark.internal.rtf.writer;

/**
 * A 3-D area chart (ECMA-376 part 1, 21.2.2.4 area3DChart).
 */
class Area3DChartGroup extends ChartGroup {
    @Override
    int getChartType() {
        return 1;
    }
}
