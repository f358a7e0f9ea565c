package com.belvovio.watermark.internal.chart.layout;

/**
 * An inner shadow (a:innerShdw, ECMA-376 Part 1, 20.1.8.40) as it takes effect: blur radius,
 * direction, distance and colour.
 */
interface IInnerShadowEffectiveData {
    double getBlurRadius();

    float getDirection();

    double getDistance();

    java.awt.Color getShadowColor();
}
