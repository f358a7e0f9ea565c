/*
 * Exposes read-only values of an applied reflection: alignment, blur, direction and distance
 * offset, start and end alpha and opacity with a fade direction, skew, scale and rotation with the
 * shape.
 */
package com.belvovio.watermark.internal.chart.layout;

/**
 * A reflection (a:reflection, ECMA-376 Part 1, 20.1.8.50) as it takes effect.
 */
interface IReflectionEffectiveData {
    byte getRectangleAlign();

    double getBlurRadius();

    float getDirection();

    double getDistance();

    float getStartPosAlpha();

    float getEndPosAlpha();

    float getFadeDirection();

    float getStartReflectionOpacity();

    float getEndReflectionOpacity();

    double getSkewHorizontal();

    double getSkewVertical();

    boolean getRotateShadowWithShape();

    double getScaleHorizontal();

    double getScaleVertical();
}
