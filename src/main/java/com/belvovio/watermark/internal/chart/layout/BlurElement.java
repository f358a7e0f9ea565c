package com.belvovio.watermark.internal.chart.layout;

/**
 * The blur effect of an effect container (a:blur, ECMA-376 Part 1, 20.1.8.15): radius and whether the
 * bounds grow to take the blur.
 */
interface BlurElement
{
    /** The blur radius (@rad). */
    double getRadius();

    /** Whether the bounds grow with the blur (@grow, true by default). */
    boolean getGrow();
}
