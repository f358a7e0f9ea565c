package com.belvovio.watermark.internal.rtf.writer;

/**
 * A chart of one type in a plot area (ECMA-376 part 1, 21.2.2.145 plotArea: areaChart ... bubbleChart).
 */
class ChartGroup {
}
