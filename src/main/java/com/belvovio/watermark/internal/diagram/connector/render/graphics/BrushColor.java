package com.belvovio.watermark.internal.diagram.connector.render.graphics;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;

/**
 * A colour a gradient brush paints with, with its alpha.
 */
public final class BrushColor {
    private final java.awt.Color color;

    private BrushColor(java.awt.Color color) {
        this.color = color;
    }

    public static BrushColor fromColor(Color color) {
        return new BrushColor(new java.awt.Color(color == null ? 0 : color.toArgb(), true));
    }

    public java.awt.Color getColor() {
        return color;
    }

    /** The colour a part of the way from this one to another (0 this, 1 the other). */
    public java.awt.Color blend(BrushColor other, float amount) {
        float t = Math.max(0, Math.min(1, amount));
        java.awt.Color a = color;
        java.awt.Color b = other.color;
        return new java.awt.Color(
                Math.round(a.getRed() + (b.getRed() - a.getRed()) * t),
                Math.round(a.getGreen() + (b.getGreen() - a.getGreen()) * t),
                Math.round(a.getBlue() + (b.getBlue() - a.getBlue()) * t),
                Math.round(a.getAlpha() + (b.getAlpha() - a.getAlpha()) * t));
    }
}
