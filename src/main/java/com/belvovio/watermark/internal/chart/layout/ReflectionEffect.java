package com.belvovio.watermark.internal.chart.layout;

/**
 * The values of a reflection effect (ECMA-376 a:reflection): blur radius, start and end alpha and
 * positions, distance, direction, fade direction, scale and skew, alignment and whether the
 * reflection rotates with the shape.
 */
public interface ReflectionEffect {
    float getStartPosAlpha();

    float getEndPosAlpha();

    float getFadeDirection();

    float getStartReflectionOpacity();

    float getEndReflectionOpacity();

    double getBlurRadius();

    float getDirection();

    double getDistance();

    byte getRectangleAlign();

    double getSkewHorizontal();

    double getSkewVertical();

    boolean getRotateShadowWithShape();

    double getScaleHorizontal();

    double getScaleVertical();
}
