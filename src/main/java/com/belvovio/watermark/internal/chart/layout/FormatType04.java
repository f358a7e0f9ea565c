package com.belvovio.watermark.internal.chart.layout;

/**
 * The soft edge effect (a:softEdge, ECMA-376 Part 1, 20.1.8.53): the radius of the blurred edge.
 */
public interface FormatType04 {
    double getRadius();
}
