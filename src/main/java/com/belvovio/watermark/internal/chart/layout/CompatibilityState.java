package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

import java.awt.Color;

/**
 * A gradient stop as it is drawn (ECMA-376 a:gs): its position (0 to 1) and its colour, resolved
 * from the stop's colour format in a theme's colour context by {@link #render}.
 */
final class CompatibilityState implements StopItem {
    private final float position;
    private final ColorFormat source;
    private Color color;

    CompatibilityState(float position, ColorFormat source) {
        this.position = position;
        this.source = source;
        this.color = source == null ? null : Color2.toAwtColor(source.getColorValue());
    }

    @Override
    public float getPosition() {
        return position;
    }

    @Override
    public Color getColor() {
        return color;
    }

    /** Resolves the colour in the colour context, with the placeholder colour (phClr) the shape gives. */
    void render(ColorContext context, ShapeListener listener) {
        if (source != null) {
            color = Color2.toAwtColor(source.getColorFor(context,
                    listener == null ? null : listener.getPlaceholderColor()));
        }
    }
}
