package com.belvovio.watermark.internal.rtf.writer;

/**
 * An element of a chart that holds others (the plot area) and that titles and labels belong to.
 */
class ChartElement {
}
