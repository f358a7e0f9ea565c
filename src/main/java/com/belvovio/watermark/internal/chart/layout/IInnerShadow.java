package com.belvovio.watermark.internal.chart.layout;

/**
 * The inner shadow effect (a:innerShdw, ECMA-376 Part 1, 20.1.8.40): blur radius (@blurRad),
 * direction (@dir), distance (@dist) and colour.
 */
public interface IInnerShadow {
    double getBlurRadius();

    float getDirection();

    double getDistance();

    IColorFormat getShadowColorFormat();
}
