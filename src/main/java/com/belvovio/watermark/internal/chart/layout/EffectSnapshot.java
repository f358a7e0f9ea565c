/*
 * Holds a fixed copy of a reflection's values as an Effect and answers each
 * IReflectionEffectiveData getter from a final field set once in the constructor. It keeps no
 * reference to the format the values came from. It overrides none of the Effect steps, so the
 * pixel and colour steps leave bitmaps and colour contexts unchanged, and describe gives only the
 * class name and a space.
 */
package com.belvovio.watermark.internal.chart.layout;

/**
 * The values of a reflection effect (a:reflection, ECMA-376 Part 1, 20.1.8.50) at the time the
 * snapshot was taken: alignment, blur radius, direction, distance, start and end position and
 * opacity, fade direction, skew, rotate-with-shape and scale. Later changes to the live format do
 * not reach it.
 */
final class EffectSnapshot extends Effect implements IReflectionEffectiveData
{
    private final byte rectangleAlign;
    private final double blurRadius;
    /**
     * Direction, fade direction and the four start/end values are floats, while blur, distance,
     * skews and scales are doubles. These types match the getters' return types, so no value is
     * widened or narrowed on the way out.
     */
    private final float direction;
    private final double distance;
    private final float startPosAlpha;
    private final float endPosAlpha;
    private final float fadeDirection;
    private final float startReflectionOpacity;
    private final float endReflectionOpacity;
    private final double skewHorizontal;
    private final double skewVertical;
    private final boolean rotateShadowWithShape;
    private final double scaleHorizontal;
    private final double scaleVertical;

    /**
     * Takes the fourteen values in the same order as the fields and stores each as given, with no
     * range checks. Whatever the caller passes, including negative or NaN values, is what the
     * getters later return.
     */
    EffectSnapshot(byte rectangleAlign, double blurRadius, float direction, double distance, float startPosAlpha,
            float endPosAlpha, float fadeDirection, float startReflectionOpacity, float endReflectionOpacity,
            double skewHorizontal, double skewVertical, boolean rotateShadowWithShape, double scaleHorizontal,
            double scaleVertical)
    {
        this.rectangleAlign = rectangleAlign;
        this.blurRadius = blurRadius;
        this.direction = direction;
        this.distance = distance;
        this.startPosAlpha = startPosAlpha;
        this.endPosAlpha = endPosAlpha;
        this.fadeDirection = fadeDirection;
        this.startReflectionOpacity = startReflectionOpacity;
        this.endReflectionOpacity = endReflectionOpacity;
        this.skewHorizontal = skewHorizontal;
        this.skewVertical = skewVertical;
        this.rotateShadowWithShape = rotateShadowWithShape;
        this.scaleHorizontal = scaleHorizontal;
        this.scaleVertical = scaleVertical;
    }

    /**
     * Each getter returns its final field unchanged, so repeated reads always agree with each
     * other and with the constructor's argument.
     */
    @Override
    public byte getRectangleAlign()
    {
        return rectangleAlign;
    }

    @Override
    public double getBlurRadius()
    {
        return blurRadius;
    }

    @Override
    public float getDirection()
    {
        return direction;
    }

    @Override
    public double getDistance()
    {
        return distance;
    }

    @Override
    public float getStartPosAlpha()
    {
        return startPosAlpha;
    }

    @Override
    public float getEndPosAlpha()
    {
        return endPosAlpha;
    }

    @Override
    public float getFadeDirection()
    {
        return fadeDirection;
    }

    @Override
    public float getStartReflectionOpacity()
    {
        return startReflectionOpacity;
    }

    @Override
    public float getEndReflectionOpacity()
    {
        return endReflectionOpacity;
    }

    @Override
    public double getSkewHorizontal()
    {
        return skewHorizontal;
    }

    @Override
    public double getSkewVertical()
    {
        return skewVertical;
    }

    @Override
    public boolean getRotateShadowWithShape()
    {
        return rotateShadowWithShape;
    }

    @Override
    public double getScaleHorizontal()
    {
        return scaleHorizontal;
    }

    @Override
    public double getScaleVertical()
    {
        return scaleVertical;
    }
}
