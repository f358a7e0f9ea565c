package com.belvovio.watermark.internal.chart.layout;

/**
 * The outer shadow effect (a:outerShdw, ECMA-376 Part 1, 20.1.8.49): blur radius (@blurRad),
 * direction (@dir), distance (@dist), alignment (@algn), whether it rotates with the shape
 * (@rotWithShape), scale (@sx, @sy), skew (@kx, @ky) and colour.
 */
public interface FormatType18 {
    double getBlurRadius();

    float getDirection();

    double getDistance();

    byte getRectangleAlign();

    boolean getRotateShadowWithShape();

    double getScaleHorizontal();

    double getScaleVertical();

    IColorFormat getShadowColorFormat();

    double getSkewHorizontal();

    double getSkewVertical();
}
