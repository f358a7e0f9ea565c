/*
 * Holds a fixed set of effect values: the same fourteen shadow, reflection, skew and scale values
 * that EffectFormat keeps. Every field is final and has a getter but no setter, so an instance
 * never changes after construction. Only code in this package can create one, through the
 * constructor that takes all fourteen values.
 */
package com.belvovio.watermark.internal.chart.layout;

public class ImmutableEffect extends ShadowBase implements ReflectionEffect {
    /**
     * All fields are assigned exactly once, in the constructor. The alpha, opacity and direction
     * fields are floats, while blur, distance, skew and scale are doubles.
     */
    private final byte rectangleAlign;
    private final double blurRadius;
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

    @Override
    public float getStartPosAlpha() {
        return this.startPosAlpha;
    }

    @Override
    public float getEndPosAlpha() {
        return this.endPosAlpha;
    }

    @Override
    public float getFadeDirection() {
        return this.fadeDirection;
    }

    @Override
    public float getStartReflectionOpacity() {
        return this.startReflectionOpacity;
    }

    @Override
    public float getEndReflectionOpacity() {
        return this.endReflectionOpacity;
    }

    @Override
    public double getBlurRadius() {
        return this.blurRadius;
    }

    @Override
    public float getDirection() {
        return this.direction;
    }

    @Override
    public double getDistance() {
        return this.distance;
    }

    @Override
    public byte getRectangleAlign() {
        return this.rectangleAlign;
    }

    @Override
    public double getSkewHorizontal() {
        return this.skewHorizontal;
    }

    @Override
    public double getSkewVertical() {
        return this.skewVertical;
    }

    @Override
    public boolean getRotateShadowWithShape() {
        return this.rotateShadowWithShape;
    }

    @Override
    public double getScaleHorizontal() {
        return this.scaleHorizontal;
    }

    @Override
    public double getScaleVertical() {
        return this.scaleVertical;
    }

    /**
     * The parameters appear in the same order as the arguments EffectFormat.toSnapshot passes to
     * EffectSnapshot. Many neighbouring parameters share a type, so a swapped pair still compiles;
     * check the order when calling.
     */
    ImmutableEffect(byte rectangleAlign, double blurRadius, float direction, double distance, float startPosAlpha, float endPosAlpha, float fadeDirection, float startReflectionOpacity, float endReflectionOpacity, double skewHorizontal, double skewVertical, boolean rotateShadowWithShape, double scaleHorizontal, double scaleVertical) {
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

}
