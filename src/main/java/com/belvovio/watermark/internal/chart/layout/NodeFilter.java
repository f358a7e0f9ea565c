package com.belvovio.watermark.internal.chart.layout;

/**
 * Tells which shapes the animation of a part being written may target: an effect or a nested
 * sequence whose shape it rejects is left out of the part's timing (p:timing, ECMA-376 Part 1,
 * 19.5.87).
 */
interface NodeFilter {
    /** Whether the timing written may refer to the shape. */
    boolean accepts(Shape3 shape);
}
