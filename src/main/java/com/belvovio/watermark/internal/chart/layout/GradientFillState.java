package com.belvovio.watermark.internal.chart.layout;

/**
 * A detached copy of a gradient fill's state, as GradientFillSnapshot implements it.
 */
public interface GradientFillState {
    int getTileFlip();

    int getGradientDirection();

    float getLinearGradientAngle();

    boolean getLinearGradientScaled();

    byte getGradientShape();

    StopItemCollection getStops();
}
