package com.belvovio.watermark.internal.chart.layout;

/**
 * The charts of a slide that the binary writer writes after the slide's other shapes, in order.
 */
interface ChartCollection {
    /** The number of charts. */
    int size();

    /** The chart at the index. */
    DrawingObject get(int index);
}
