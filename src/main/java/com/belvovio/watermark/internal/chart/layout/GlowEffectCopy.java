package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * The effective form of a glow (ECMA-376 Part 1, 20.1.8.32 a:glow): its radius and its colour as
 * they stood when it was taken.
 */
final class GlowEffectCopy extends Effect implements IGlowEffectiveData {
    private final double radius;
    private final Color2 color;

    GlowEffectCopy(double radius, ColorFormat colorFormat) {
        this.radius = radius;
        this.color = colorFormat.getColorValue();
    }

    /** The radius of the glow (a:glow rad), in points. */
    @Override
    public final double getRadius() {
        return radius;
    }

    /** The colour of the glow. */
    @Override
    public final Color2 getColor() {
        return color;
    }

    @Override
    EffectProvider createProvider(CellCollection owner) {
        GlowEffect glow = new GlowEffect(owner);
        glow.setRadius(radius);
        ((ColorFormat) glow.getColorFormat()).setColorValue(color);
        return glow;
    }

    @Override
    String describe() {
        return super.describe() + radius + " " + color;
    }
}
