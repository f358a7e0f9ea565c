package com.belvovio.watermark.internal.rtf.writer;

/**
 * An area chart (ECMA-376 part 1, 21.2.2.5 areaChart).
 */
class AreaChartGroup extends ChartGroup {
    @Override
    int getChartType() {
        return 0;
    }
}
