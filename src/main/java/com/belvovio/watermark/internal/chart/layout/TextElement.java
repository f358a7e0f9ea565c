package com.belvovio.watermark.internal.chart.layout;

/**
 * The blur effect (a:blur, ECMA-376 Part 1, 20.1.8.15): its radius (@rad) and whether the bounds
 * grow with it (@grow).
 */
public interface TextElement {
    double getRadius();

    boolean getGrow();
}
