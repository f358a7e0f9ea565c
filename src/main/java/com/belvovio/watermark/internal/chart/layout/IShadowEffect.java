package com.belvovio.watermark.internal.chart.layout;

/**
 * An outer shadow effect (a:outerShdw, ECMA-376 Part 1, 20.1.8.49), as ShadowEffect2 implements it.
 */
public interface IShadowEffect {
    double getBlurRadius();

    float getDirection();

    double getDistance();

    byte getRectangleAlign();

    boolean getRotateShadowWithShape();

    double getScaleHorizontal();

    double getScaleVertical();

    double getSkewHorizontal();

    double getSkewVertical();
    /** The colour of the shadow. */
    java.awt.Color getShadowColor();
}
