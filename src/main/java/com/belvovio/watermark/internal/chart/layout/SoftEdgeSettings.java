package com.belvovio.watermark.internal.chart.layout;

/**
 * The values of the soft edge effect (ECMA-376 Part 1, 20.1.8, a:softEdge): the radius of the
 * blurred edge, and whether the edge grows outward.
 */
interface SoftEdgeSettings
{
    double getRadius();

    boolean getGrow();
}
