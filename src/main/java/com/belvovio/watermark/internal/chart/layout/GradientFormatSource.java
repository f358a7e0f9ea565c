package com.belvovio.watermark.internal.chart.layout;

/**
 * The settings of a gradient fill (a:gradFill: a:gsLst, a:lin, a:path, @flip, @rotWithShape), as
 * GradientFormat implements it.
 */
public interface GradientFormatSource {
    int getTileFlip();

    int getGradientDirection();

    float getLinearGradientAngle();

    void setLinearGradientAngle(float value);

    byte getLinearGradientScaled();

    void setLinearGradientScaled(byte value);

    byte getGradientShape();

    void setGradientShape(byte value);

    /** The stops (a:gsLst). */
    GradientStopEntries getStops();

    /** The stops of the gradient (see getStops), as the legend compares two gradients. */
    default GradientStopEntries getGradientStops() {
        return getStops();
    }
}
