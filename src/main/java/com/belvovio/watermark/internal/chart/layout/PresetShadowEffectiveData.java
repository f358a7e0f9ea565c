/*
 * Holds a preset shadow's values, set once by the constructor, and turns them back into a live
 * shadow: createProvider builds a FormatType06 on the given owner and copies the preset,
 * direction, distance and colour into it. The getters serve the shadow interface, and the stored
 * colour is converted to a java.awt.Color on each call.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * The effective form of a preset shadow ({@link FormatType06}): its values and its colour as they
 * stood when it was taken.
 */
final class PresetShadowEffectiveData extends Effect implements IPresetShadowEffectiveData {
    private final int preset;
    private final float direction;
    private final double distance;
    private final Color2 color;

    PresetShadowEffectiveData(int preset, float direction, double distance, Color2 color) {
        this.preset = preset;
        this.direction = direction;
        this.distance = distance;
        this.color = color;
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
        return Color2.toColor(color);
    }

    @Override
    public int getPreset() {
        return preset;
    }

    @Override
    EffectProvider createProvider(CellCollection owner) {
        FormatType06 shadow = new FormatType06(owner);
        shadow.setPreset(preset);
        shadow.setDirection(direction);
        shadow.setDistance(distance);
        ((ColorFormat) shadow.getShadowColorFormat()).setColorValue(color);
        return shadow;
    }

    @Override
    String describe() {
        // The preset comes straight after the base description with no separator, then the other
        // values follow, each after a space.
        return super.describe() + preset + " " + direction + " " + distance + " " + color;
    }
}
