/*
 * An immutable-looking preset shadow: direction, distance, preset code and a color held in its own
 * Color2. getShadowColor converts that color to an AWT Color on each call.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import java.awt.Color;

public class ShadowEffect extends ShadowBase implements PresetShadow {
    float direction;
    double distance;
    Color2 shadowData = new Color2();
    int preset;

    @Override
    public float getDirection() {
        return direction;
    }

    @Override
    public double getDistance() {
        return distance;
    }

    Color2 getShadowData() {
        return this.shadowData;
    }

    @Override
    public Color getShadowColor() {
        return Color2.toColor(this.getShadowData());
    }

    @Override
    public int getPreset() {
        return this.preset;
    }

    ShadowEffect(float direction, double distance, int preset, Color2 shadowData) {
        this.direction = direction;
        this.distance = distance;
        this.preset = preset;
        // The argument object is not stored. Its values are written into this instance's own
        // Color2 through copyTo.
        shadowData.copyTo(this.shadowData);
    }
}
