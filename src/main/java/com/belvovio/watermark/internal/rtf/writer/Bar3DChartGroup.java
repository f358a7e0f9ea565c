package com.belvovio.watermark.internal.rtf.writer;

/**
 * A 3-D bar or column chart (ECMA-376 part 1, 21.2.2.15 bar3DChart).
 */
class Bar3DChartGroup extends BarChartGroupBase {
    @Override
    int getChartType() {
        return 11;
    }
}
