package com.belvovio.watermark.internal.rtf.writer;

/**
 * What the bar and 3-D bar charts share.
 */
class BarChartGroupBase extends ChartGroup {
}
