/*
 * Holds an outer shadow's values as they stood when read from an OuterShadowFormat in the
 * constructor, so later edits to that format leave its numbers unchanged. The getters hand back
 * those stored values, converting the colour to a java.awt.Color on each call. createProvider goes
 * the other way, building a new editable OuterShadowFormat under the given owner with the same
 * values and colour. describe adds the blur, direction, distance and colour to the base text.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * The effective form of an outer shadow ({@link OuterShadowFormat}): its values and its colour as
 * they stood when it was taken.
 */
final class OuterShadowEffectiveData extends Effect implements IShadowEffect {
    private final double blurRadius;
    private final float direction;
    private final double distance;
    private final byte rectangleAlign;
    private final boolean rotateWithShape;
    private final double scaleHorizontal;
    private final double scaleVertical;
    private final double skewHorizontal;
    private final double skewVertical;
    private final Color2 color;

    OuterShadowEffectiveData(OuterShadowFormat source) {
        this.blurRadius = source.getBlurRadius();
        this.direction = source.getDirection();
        this.distance = source.getDistance();
        this.rectangleAlign = source.getRectangleAlign();
        this.rotateWithShape = source.getRotateShadowWithShape();
        this.scaleHorizontal = source.getScaleHorizontal();
        this.scaleVertical = source.getScaleVertical();
        this.skewHorizontal = source.getSkewHorizontal();
        this.skewVertical = source.getSkewVertical();
        // The cast holds for an OuterShadowFormat, whose colour format is a ColorFormat made in
        // its constructor; getColorValue gives the colour at this moment.
        this.color = ((ColorFormat) source.getShadowColorFormat()).getColorValue();
    }

    @Override
    public double getBlurRadius() {
        return blurRadius;
    }

    @Override
    public float getDirection() {
        return direction;
    }

    @Override
    public double getDistance() {
        return distance;
    }

    @Override
    public byte getRectangleAlign() {
        return rectangleAlign;
    }

    @Override
    public boolean getRotateShadowWithShape() {
        return rotateWithShape;
    }

    @Override
    public double getScaleHorizontal() {
        return scaleHorizontal;
    }

    @Override
    public double getScaleVertical() {
        return scaleVertical;
    }

    @Override
    public double getSkewHorizontal() {
        return skewHorizontal;
    }

    @Override
    public double getSkewVertical() {
        return skewVertical;
    }

    @Override
    public java.awt.Color getShadowColor() {
        // The stored colour stays a Color2, so each call builds a new java.awt.Color from it.
        return Color2.toColor(color);
    }

    @Override
    EffectProvider createProvider(CellCollection owner) {
        // Each of the nine setters below adds one to the new format's own version, so it ends at 9
        // before any change the colour format counts.
        OuterShadowFormat shadow = new OuterShadowFormat(owner);
        shadow.setBlurRadius(blurRadius);
        shadow.setDirection(direction);
        shadow.setDistance(distance);
        shadow.setRectangleAlign(rectangleAlign);
        shadow.setRotateShadowWithShape(rotateWithShape);
        shadow.setScaleHorizontal(scaleHorizontal);
        shadow.setScaleVertical(scaleVertical);
        shadow.setSkewHorizontal(skewHorizontal);
        shadow.setSkewVertical(skewVertical);
        ((ColorFormat) shadow.getShadowColorFormat()).setColorValue(color);
        return shadow;
    }

    @Override
    String describe() {
        // Only four values go into the text, so two shadows that differ only in, say, skew or
        // scale describe alike.
        return super.describe() + blurRadius + " " + direction + " " + distance + " " + color;
    }
}
