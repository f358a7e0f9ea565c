package com.belvovio.watermark.internal.chart.layout;

/**
 * The reflection effect of a shape (a:reflection, ECMA-376 Part 1, 20.1.8.50): alignment
 * (@algn), blur radius (@blurRad), direction (@dir), distance (@dist), start and end position and
 * opacity (@stPos, @stA, @endPos, @endA), fade direction (@fadeDir), skew (@kx, @ky), scale (@sx,
 * @sy) and whether it rotates with the shape (@rotWithShape).
 */
interface ReflectionFormat
{
    byte getRectangleAlign();

    void setRectangleAlign(byte value);

    double getBlurRadius();

    void setBlurRadius(double value);

    float getDirection();

    void setDirection(float value);

    double getDistance();

    void setDistance(double value);

    float getStartPosAlpha();

    void setStartPosAlpha(float value);

    float getEndPosAlpha();

    void setEndPosAlpha(float value);

    float getFadeDirection();

    void setFadeDirection(float value);

    float getStartReflectionOpacity();

    void setStartReflectionOpacity(float value);

    float getEndReflectionOpacity();

    void setEndReflectionOpacity(float value);

    double getSkewHorizontal();

    void setSkewHorizontal(double value);

    double getSkewVertical();

    void setSkewVertical(double value);

    boolean getRotateShadowWithShape();

    void setRotateShadowWithShape(boolean value);

    double getScaleHorizontal();

    void setScaleHorizontal(double value);

    double getScaleVertical();

    void setScaleVertical(double value);

    Effect toSnapshot();

}
