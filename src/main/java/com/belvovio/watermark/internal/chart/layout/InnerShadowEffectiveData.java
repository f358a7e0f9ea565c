/*
 * Keeps an inner shadow's blur radius, direction, distance and colour in final fields, answers the
 * effective-data getters from them, and through createProvider turns them back into an editable
 * FormatResult under a given owner.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * The effective form of an inner shadow ({@link FormatResult}): its values and its colour as they
 * stood when it was taken.
 */
final class InnerShadowEffectiveData extends Effect implements IInnerShadowEffectiveData {
    private final double blurRadius;
    private final float direction;
    private final double distance;
    private final Color2 color;

    InnerShadowEffectiveData(double blurRadius, float direction, double distance, Color2 color) {
        this.blurRadius = blurRadius;
        this.direction = direction;
        this.distance = distance;
        this.color = color;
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
    public java.awt.Color getShadowColor() {
        // Converts the stored Color2 on each call.
        return Color2.toColor(color);
    }

    @Override
    EffectProvider createProvider(CellCollection owner) {
        // Each stored value is copied into a new FormatResult. The colour goes in through a
        // ColorFormat cast of the shadow colour format.
        FormatResult shadow = new FormatResult(owner);
        shadow.setBlurRadius(blurRadius);
        shadow.setDirection(direction);
        shadow.setDistance(distance);
        ((ColorFormat) shadow.getShadowColorFormat()).setColorValue(color);
        return shadow;
    }

    @Override
    String describe() {
        // With blur 4.0, direction 90.0 and distance 3.0, this appends "4.0 90.0 3.0 " and then
        // the colour's text to the base description.
        return super.describe() + blurRadius + " " + direction + " " + distance + " " + color;
    }
}
