package com.belvovio.watermark.internal.rtf.writer;

/**
 * A stock chart (ECMA-376 part 1, 21.2.2.198 stockChart).
 */
class StockChartGroup extends ChartGroup {
    @Override
    int getChartType() {
        return 4;
    }
}
