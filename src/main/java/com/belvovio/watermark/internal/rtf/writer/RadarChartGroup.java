package com.belvovio.watermark.internal.rtf.writer;

/**
 * A radar chart (ECMA-376 part 1, 21.2.2.153 radarChart).
 */
class RadarChartGroup extends ChartGroup {
    @Override
    int getChartType() {
        return 5;
    }
}
