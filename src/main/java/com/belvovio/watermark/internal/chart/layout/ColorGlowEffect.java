/*
 * Holds a fixed glow description: a radius and a color kept in this object's own Color2 holder,
 * which is handed out as an AWT Color on request.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

import java.awt.Color;

public class ColorGlowEffect extends ShadowBase implements GlowParams {
    double radius;
    Color2 colorHolder = new Color2();

    ColorGlowEffect(double radius, Color2 color) {
        this.radius = radius;
        // The caller's color is copied into the holder created for this instance, not stored by
        // reference.
        color.copyTo(this.colorHolder);
    }

    @Override
    public double getRadius() {
        return this.radius;
    }

    Color2 getColorHolder() {
        return this.colorHolder;
    }

    @Override
    public Color getColor() {
        return Color2.toAwtColor(this.getColorHolder());
    }
}
