package com.belvovio.watermark.internal.rtf.writer;

/**
 * A 3-D surface chart (ECMA-376 part 1, 21.2.2.203 surface3DChart).
 */
class PaddingUtils extends ChartGroup {
    @Override
    int getChartType() {
        return 14;
    }
}
