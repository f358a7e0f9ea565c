package com.belvovio.watermark.internal.chart.layout;

/**
 * A gradient fill (a:gradFill, ECMA-376 Part 1, 20.1.8.33), as GradientFill implements it.
 */
public interface IGradientFill {
    int getTileFlip();

    int getGradientDirection();

    float getLinearGradientAngle();

    boolean getLinearGradientScaled();

    byte getGradientShape();

    /** The stops of the gradient as they are drawn. */
    FormatType28 getStops();
}
