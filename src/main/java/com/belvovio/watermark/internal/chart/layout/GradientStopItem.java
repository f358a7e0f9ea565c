/*
 * Plain stop of a gradient snapshot: a position plus its own Color2 holder. The holder is exposed
 * as an AWT Color, or as the holder itself within the package.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

import java.awt.Color;

public class GradientStopItem implements StopItem {
    private float position;
    private Color2 colorHolder = new Color2();

    GradientStopItem(float position, Color2 color) {
        this.position = position;
        // Copies the color into this item's own holder instead of keeping the caller's object.
        color.copyTo(this.colorHolder);
    }

    @Override
    public float getPosition() {
        return this.position;
    }

    @Override
    public Color getColor() {
        return Color2.toAwtColor(this.getColorHolder());
    }

    Color2 getColorHolder() {
        return this.colorHolder;
    }
}
