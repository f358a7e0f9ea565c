package com.belvovio.watermark.internal.chart.layout;

/**
 * The gradient fill of a shape or text (a:gradFill, ECMA-376 Part 1, 20.1.8.33): its stops
 * (a:gsLst), linear angle and scaling (a:lin/@ang, @scaled), path shape (a:path), tile flip
 * (@flip) and direction, and the element it belongs to.
 */
interface GradientFillFormat
{
    int getTileFlip();

    int getGradientDirection();

    float getLinearGradientAngle();

    void setLinearGradientAngle(float value);

    byte getLinearGradientScaled();

    void setLinearGradientScaled(byte value);

    byte getGradientShape();

    void setGradientShape(byte value);

    GradientStopEntries getStops();

    CellCollection getOwner();
}
