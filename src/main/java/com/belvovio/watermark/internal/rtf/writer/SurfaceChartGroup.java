package com.belvovio.watermark.internal.rtf.writer;

/**
 * A surface chart (ECMA-376 part 1, 21.2.2.204 surfaceChart).
 */
class SurfaceChartGroup extends ChartGroup {
    @Override
    int getChartType() {
        return 13;
    }
}
