package com.belvovio.watermark.internal.rtf.writer;

/**
 * The plot area of a chart (ECMA-376 part 1, 21.2.2.145 plotArea).
 */
class PlotArea extends ChartElement {
}
